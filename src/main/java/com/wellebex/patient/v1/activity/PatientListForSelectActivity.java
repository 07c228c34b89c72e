/*
 * Shows the user's patients so one can be picked, marks the patient whose id came in the intent,
 * and lets the user add or edit a patient. initLayout reads the intent extras, the bind-card
 * setting and the add limit, adds an add item to the toolbar and starts the first load itself. For
 * that reason shouldRefresh starts false, and only a PatientRefreshEvent makes onResume load
 * again. SelectListRequestListener and SelectListAddClickListener live in the same package and
 * read or set this page's state through the static helpers below. Logging out closes the page.
 */
package com.wellebex.patient.v1.activity;

import android.support.v7.view.menu.ActionMenuItemView;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.netbus.v1.response.patient.PatientListRes;
import com.wellebex.patient.v1.adapter.PatientListForSelectAdapter;
import com.wellebex.patient.v1.event.PatientRefreshEvent;
import com.wellebex.patient.v1.listener.IPatientSelectEditClickListener;

import de.greenrobot.event.EventBus;

public class PatientListForSelectActivity extends WellebexBaseActivity
		implements IPatientSelectEditClickListener, IUserStatusListener {
	/**
	 * 是否需要刷新
	 */
	private boolean shouldRefresh = false;
	@InjectView
	private Toolbar wellebexToolBar;
	/**
	 * Not injected; the toolbar item view is looked up again on each menu click.
	 */
	private ActionMenuItemView toolBarAddBtn;

	@InjectView
	private ListView patLvforSelect;
	/**
	 * Set by the request listener through setAdapter once a list has loaded.
	 */
	PatientListForSelectAdapter adapter;
	/** 已选中的就诊人 */
	private long curPatId;
	/**
	 * Number of loaded patients; written through setListSize and read with limitNum through the
	 * static getters.
	 */
	private int listSize = 0;

	private int limitNum;
	/**
	 * 是否需要绑定就诊卡
	 */
	private String isNeedBindPatCard;
	/**
	 * 是否有添加就诊卡资格
	 */
	private boolean canAddCardFlag;
	/**
	 * Created in the constructor, so it exists before initLayout wires up the toolbar.
	 */
	OnClickEffectiveListener viewOnClickListener;

	static {
		fixHelper.fixfunc(new int[]{2136, 2137, 2138, 2139, 2140, 2141, 2142, 2143, 2144, 2145});
	}

	// 供同包的监听类访问私有成员
	static void doEndProgress(PatientListForSelectActivity activity) {
		activity.endProgress();
	}

	static View doSetViewByStatus(PatientListForSelectActivity activity, int i) {
		return activity.setViewByStatus(i);
	}

	static int getEmptyViewStatus() {
		return EMPTY_VIEW;
	}

	static int getFailViewStatus() {
		return FAIL_VIEW;
	}

	static int getSuccessViewStatus() {
		return SUCCESS_VIEW;
	}

	static ListView getListView(PatientListForSelectActivity activity) {
		return activity.patLvforSelect;
	}

	static long getCurPatId(PatientListForSelectActivity activity) {
		return activity.curPatId;
	}

	/**
	 * Lets the request listener store the adapter it builds on this page.
	 */
	static void setAdapter(PatientListForSelectActivity activity, PatientListForSelectAdapter adapter) {
		activity.adapter = adapter;
	}

	static int getListSize(PatientListForSelectActivity activity) {
		return activity.listSize;
	}

	static int getLimitNum(PatientListForSelectActivity activity) {
		return activity.limitNum;
	}

	static void setListSize(PatientListForSelectActivity activity, int listSize) {
		activity.listSize = listSize;
	}

	static String getIsNeedBindPatCard(PatientListForSelectActivity activity) {
		return activity.isNeedBindPatCard;
	}

	static boolean getCanAddCardFlag(PatientListForSelectActivity activity) {
		return activity.canAddCardFlag;
	}

	public PatientListForSelectActivity() {
		viewOnClickListener = new SelectListAddClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_patient_list_for_select_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		WellebexUserManager.getInstance().register(this);
		EventBus.getDefault().register(this);
		initWholeView(R.id.patLvforSelect, null);
		Intent intent = getIntent();
		// Defaults to 0 when the caller sent no patient id.
		curPatId = intent.getLongExtra("patientId", 0);
		// Defaults to true when the caller sent no flag.
		canAddCardFlag = intent.getBooleanExtra("patientCanAddCardFlag", true);
		isNeedBindPatCard = DynamicConfigUtil.getSysConfig("patient", "2", "isBindPatientCard");
		limitNum = SharedPreferencesUtil.getXmlIntData("patientAddLimit");
		// A stored value below 1 counts as unset; unlike the plain list page, there is no fixed
		// fallback after the resource.
		if (limitNum < 1) {
			limitNum = getResources().getInteger(R.integer.wellebex_pat_add_limit_num);
		}
		// 工具栏的添加按钮
		wellebexToolBar.inflateMenu(R.menu.wellebex_menu_add);
		// The lambda does not check which item was tapped, so any menu item runs the add listener
		// with the looked-up view; returning true marks the click as handled.
		wellebexToolBar.setOnMenuItemClickListener((MenuItem item) -> {
			toolBarAddBtn = (ActionMenuItemView) wellebexToolBar.findViewById(R.id.toolbarAddBtn);
			viewOnClickListener.onClickEffective(toolBarAddBtn);
			return true;
		});
		// The first load starts here rather than in onResume.
		loadPatList();
	}

	/**
	 * 重新加载就诊人
	 */
	final void loadPatList() {
		startProgress();
		PatientRequestManager.getPatientListRes(this, new SelectListRequestListener(this));
	}

	@Override
	public void onUserLogin() {
	}

	@Override
	public void onUserLogout() {
		finish();
	}

	/**
	 * 编辑就诊人：打开就诊人详情
	 */
	@Override
	public void selectDefaultCardListener(PatientListRes patientInfo,
			int position) {
		Intent intent = new Intent(this, PatientDetailActivity.class);
		// Sent under the key "patientDetail", the same key PatientPhoneModifyActivity reads.
		intent.putExtra("patientDetail", patientInfo);
		startActivity(intent);
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(PatientRefreshEvent patientRefreshEvent) {
		shouldRefresh = true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Here the reload starts after super.onResume, while the plain list page starts it before.
		if (shouldRefresh) {
			shouldRefresh = false;
			loadPatList();
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		WellebexUserManager.getInstance().unRegister(this);
		super.onDestroy();
	}
}
