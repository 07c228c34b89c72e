/*
 * Lists one patient's cards and keeps that list current. initLayout wires the toolbar, adapter,
 * row click and add menu, registers with EventBus and then loads the cards. Each row holder gets
 * this activity as its set-default listener. Setting or clearing a default posts
 * PatientCardRefreshEvent, which this activity receives on the main thread and answers by
 * reloading. The EventBus registration in initLayout is paired with the unregister call in
 * onDestroy.
 */
package com.wellebex.patient.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.netbus.v1.response.patient.PatientCardListRes;
import com.wellebex.patient.v1.event.PatientCardRefreshEvent;
import com.wellebex.patient.v1.listener.IPatientSetDefaultListener;
import com.wellebex.patient.v1.viewholder.PatientCardListViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 就诊人的就诊卡列表(ACTION_PATIENT_CARD_INFO {patientId})：设为默认，点选看详情，菜单添加(绑卡)
 */
public class PatientCardListActivity extends WellebexBaseActivity implements IPatientSetDefaultListener {
	@InjectView
	private Toolbar wellebexToolBar;
	@InjectView
	private ListView patCardListLv;

	private long patId;
	private ListViewDataAdapter<PatientCardListRes> mAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_patient_card_list_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		// This registration must stay paired with the unregister call in onDestroy, or the bus
		// keeps a reference to the finished activity.
		EventBus.getDefault().register(this);
		initWholeView(R.id.patCardListLv, null);
		// A missing extra gives 0, and that value is still used as the patient id in the list
		// request and in the params of the screens opened from here.
		patId = getIntent().getLongExtra("patientId", 0);
		mAdapter = new ListViewDataAdapter<PatientCardListRes>(new ViewHolderCreator<PatientCardListRes>() {
			@Override
			public ViewHolderBase<PatientCardListRes> createViewHolder(int position) {
				return new PatientCardListViewHolder(PatientCardListActivity.this);
			}
		});
		patCardListLv.setAdapter(mAdapter);
		patCardListLv.setOnItemClickListener(new OnItemClickEffectiveListener() {
			@Override
			public void onItemClickEffective(AdapterView<?> parent, View v, int position, long id) {
				BaseJSONObject param = new BaseJSONObject();
				// The clicked position's item supplies the card id, and the detail screen also
				// receives the patient id.
				param.put("patientCardId", mAdapter.getItem(position).getPcId());
				param.put("patientId", patId);
				openNewActivity(PatientActionContants.ACTION_PATIENT_CARD_DETAIL_V1.val(), param);
			}
		});
		wellebexToolBar.inflateMenu(R.menu.wellebex_menu_add);
		// Every menu item opens the add-card screen, because the item id is not checked. Returning
		// true marks the click as handled.
		wellebexToolBar.setOnMenuItemClickListener(item -> {
			BaseJSONObject param = new BaseJSONObject();
			param.put("patientId", patId);
			openNewActivity(PatientActionContants.ACTION_PATIENT_CARD_ADD_V1.val(), param);
			return true;
		});
		loadCards();
	}

	/**
	 * Shows progress and requests the cards. It is called from initLayout, from the fail view's
	 * retry and from each refresh event.
	 */
	private void loadCards() {
		startProgress();
		PatientRequestManager.getPatientCardListRes(this, patId, new IHttpRequestListener<PatientCardListRes>() {
			@Override
			public void onSuccess(PatientCardListRes data, List<PatientCardListRes> dataList, String html) {
				endProgress();
				// A null or empty list selects the empty view. The adapter is refreshed with the
				// returned list in either case.
				setViewByStatus(dataList == null || dataList.isEmpty() ? EMPTY_VIEW : SUCCESS_VIEW);
				mAdapter.refreshDataList(dataList);
			}

			@Override
			public void onFail(String kind, String errMsg) {
				endProgress();
				// The view returned for the fail state becomes the retry target, and clicking it
				// calls loadCards again.
				setViewByStatus(FAIL_VIEW).setOnClickListener(v -> loadCards());
			}
		});
	}

	@Override
	public void setDefault(PatientCardListRes itemData) {
		// Only the card id is sent. The rows are not changed here; they are reloaded when
		// defaultListener posts the refresh event.
		PatientRequestManager.setDefaultPatientCardRes(this, itemData.getPcId(), defaultListener);
	}

	@Override
	public void cancelDefault(PatientCardListRes itemData) {
		PatientRequestManager.cancelDefaultPatientCardRes(this, itemData.getPcId(), defaultListener);
	}

	/**
	 * Shared by the set and cancel calls. Success posts a refresh event rather than reloading
	 * directly, so every registered subscriber, this screen included, reloads. Failure only toasts
	 * the server message.
	 */
	private final IHttpRequestListener<Boolean> defaultListener = new IHttpRequestListener<Boolean>() {
		@Override
		public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
			EventBus.getDefault().post(new PatientCardRefreshEvent());
		}

		@Override
		public void onFail(String kind, String errMsg) {
			ToastUtil.showCustomToast(PatientCardListActivity.this, errMsg);
		}
	};

	/**
	 * EventBus calls this on the main thread for each PatientCardRefreshEvent, including events
	 * this screen posts itself.
	 */
	public void onEventMainThread(PatientCardRefreshEvent event) {
		loadCards();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
