/*
 * Shows the signed-in user's patients in a list, loads that list over the network when needed and
 * shows how many more patients may still be added. initLayout registers the page with the user
 * manager and EventBus and works out the add limit. onResume starts a load only while
 * shouldRefresh is set; the flag starts true and is set again by a PatientRefreshEvent. Row,
 * long-press, add and request callbacks live in separate classes of the same package, and they
 * reach this page's private state through the static helpers below. Logging out closes the page,
 * and onDestroy drops both registrations.
 */
package com.wellebex.patient.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.netbus.v1.response.patient.PatientListRes;
import com.wellebex.patient.v1.event.PatientRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 患者管理列表页面
 *
 */
public class PatientListActivity extends WellebexBaseActivity implements
		IUserStatusListener {
	/**
	 * 是否需要刷新
	 */
	private boolean shouldRefresh = true;

	/** 打开列表时是否为选择就诊人(添加就诊人后传入 false) */
	static final String listActivityCanChooseFlagKey = "listActivityCanChooseFlag";

	@InjectView
	private View patListAddBtn;
	@InjectView
	private Toolbar wellebexToolBar;
	@InjectView
	private TextView patListTvRes;
	@InjectView
	private ListView patListLvlist;
	/**
	 * Largest number of patients the user may have; from preferences, else the integer resource,
	 * else 5, and only used to work out the remaining-count hint.
	 */
	private int limitNum;

	// 供同包的监听类访问私有成员
	static void doEndProgress(PatientListActivity activity) {
		activity.endProgress();
	}

	static View doSetViewByStatus(PatientListActivity activity, int i) {
		return activity.setViewByStatus(i);
	}

	/**
	 * Exposes the inherited view-state constants so listeners can pass them to doSetViewByStatus.
	 */
	static int getFailViewStatus() {
		return FAIL_VIEW;
	}

	static int getSuccessViewStatus() {
		return SUCCESS_VIEW;
	}

	static int getEmptyViewStatus() {
		return EMPTY_VIEW;
	}

	static View getAddButton(PatientListActivity activity) {
		return activity.patListAddBtn;
	}

	static ListViewDataAdapter getAdapter(PatientListActivity activity) {
		return activity.mAdapter;
	}

	static int getLimitNum(PatientListActivity activity) {
		return activity.limitNum;
	}

	static void doInitAdapter(PatientListActivity activity, List list) {
		activity.initAdapter(list);
	}

	/**
	 * getUserPatList detaches this listener from the add button, so listeners need this accessor
	 * to reach it again.
	 */
	static OnClickEffectiveListener getAddPatientListener(PatientListActivity activity) {
		return activity.addPatientListener;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_patient_list_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		// Both registrations must stay paired with the unRegister and unregister calls in
		// onDestroy, or the page keeps getting callbacks after it is gone.
		WellebexUserManager.getInstance().register(this);
		EventBus.getDefault().register(this);
		initWholeView(R.id.patListLvlist, null);
		// A stored value below 1 counts as unset and falls through to the resource value.
		limitNum = SharedPreferencesUtil.getXmlIntData("patientAddLimit");
		if (limitNum < 1) {
			try {
				limitNum = getResources().getInteger(
						R.integer.wellebex_pat_add_limit_num);
			} catch (Exception e) {
				// If the resource lookup throws, the limit becomes 5.
				limitNum = 5;
			}
		}
	}

	@Override
	public void onResume() {
		// Clearing the flag before loading means later resumes do nothing until another
		// PatientRefreshEvent arrives.
		if (shouldRefresh) {
			shouldRefresh = false;
			getUserPatList();
		}
		super.onResume();
	}

	/**
	 * Field initializers run while the object is built, so the listener gets this page before
	 * initLayout runs.
	 */
	private OnItemClickEffectiveListener onItemClickListener = new PatientListRowClickListener(this);

	/**
	 * 获取用户的患者列表
	 */
	final void getUserPatList() {
		startProgress();
		// The hint is blanked and the add button detached while the request runs, so no add can
		// start against an old count.
		patListTvRes.setText("");
		patListAddBtn.setOnClickListener(null);
		PatientRequestManager.getPatientListRes(this,
				new PatientListRequestListener(this));
	}

	private OnClickEffectiveListener addPatientListener = new PatientListAddClickListener(this);

	/**
	 * 删除患者监听
	 */
	private AdapterView.OnItemLongClickListener onItemLongClickListener = new PatientListRowLongClickListener(this);

	private ListViewDataAdapter<PatientListRes> mAdapter;

	/**
	 * Builds the adapter and row listeners only once, on the first call; every call refreshes the
	 * rows and the remaining-count hint.
	 */
	private void initAdapter(List<PatientListRes> dataList) {
		if (mAdapter == null) {
			// The bind-card setting is read once, when the adapter is first built, and later calls
			// keep that value.
			String isNeedBindPatCard = DynamicConfigUtil.getSysConfig("patient", "2",
					"isBindPatientCard");
			mAdapter = new ListViewDataAdapter<PatientListRes>();
			mAdapter.setViewHolderCreator(new PatientListViewHolderCreator(this, isNeedBindPatCard));
			patListLvlist.setAdapter(mAdapter);
			patListLvlist.setOnItemClickListener(onItemClickListener);
			patListLvlist.setOnItemLongClickListener(onItemLongClickListener);
		}
		mAdapter.refreshDataList(dataList);
		// 剩余个数
		try {
			// With limit 5, three patients give 2, seven give -2 shown as 0, and a null list gives
			// 5.
			int resNum = limitNum - (dataList == null ? 0 : dataList.size());
			patListTvRes.setText(getString(R.string.wellebex_pat_list_res_hint,
					(resNum < 0 ? 0 : resNum)));
		} catch (Exception e) {
			// If the hint cannot be formatted, it is left empty.
			patListTvRes.setText("");
		}
	}

	@Override
	public void onUserLogin() {
	}

	@Override
	public void onUserLogout() {
		finish();
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(PatientRefreshEvent patientRefreshEvent) {
		// Only sets the flag; the reload happens on the next onResume, so several events while the
		// page is hidden cause one reload.
		shouldRefresh = true;
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		WellebexUserManager.getInstance().unRegister(this);
		super.onDestroy();
	}
}
