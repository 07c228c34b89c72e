package com.wellebex.patient.v1.activity;

import android.support.v7.internal.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.ali.fixHelper;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.response.patient.PatientListRes;
import com.wellebex.patient.v1.adapter.PatientListForSelectAdapter;
import com.wellebex.patient.v1.event.PatientRefreshEvent;
import com.wellebex.patient.v1.listener.IPatientSelectEditClickListener;

public class PatientListForSelectActivity extends WellebexBaseActivity
		implements IPatientSelectEditClickListener, IUserStatusListener {
	/**
	 * 是否需要刷新
	 */
	private boolean shouldRefresh = false;
	@InjectView
	private Toolbar wellebexToolBar;
	private ActionMenuItemView toolBarAddBtn;

	@InjectView
	private ListView patLvforSelect;
	PatientListForSelectAdapter adapter;
	/** 已选中的就诊人 */
	private long curPatId;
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
	OnClickEffectiveListener viewOnClickListener;

	static {
		fixHelper.fixfunc(new int[]{2136, 2137, 2138, 2139, 2140, 2141, 2142, 2143, 2144, 2145});
	}

	// 以下访问方法由运行时恢复的监听类按名称调用
	static void access$3(PatientListForSelectActivity activity) {
		activity.endProgress();
	}

	static View access$5(PatientListForSelectActivity activity, int i) {
		return activity.setViewByStatus(i);
	}

	static int access$12() {
		return EMPTY_VIEW;
	}

	static int access$13() {
		return FAIL_VIEW;
	}

	static int access$4() {
		return SUCCESS_VIEW;
	}

	static ListView access$11(PatientListForSelectActivity activity) {
		return activity.patLvforSelect;
	}

	static long access$9(PatientListForSelectActivity activity) {
		return activity.curPatId;
	}

	static void access$8(PatientListForSelectActivity activity, PatientListForSelectAdapter adapter) {
		activity.adapter = adapter;
	}

	static int access$0(PatientListForSelectActivity activity) {
		return activity.listSize;
	}

	static int access$1(PatientListForSelectActivity activity) {
		return activity.limitNum;
	}

	static void access$6(PatientListForSelectActivity activity, int listSize) {
		activity.listSize = listSize;
	}

	static String access$7(PatientListForSelectActivity activity) {
		return activity.isNeedBindPatCard;
	}

	static boolean access$2(PatientListForSelectActivity activity) {
		return activity.canAddCardFlag;
	}

	public PatientListForSelectActivity() {
		viewOnClickListener = new PatientListForSelectActivity$1(this);
	}

	@Override
	protected native int getLayoutId();

	@Override
	protected native void initLayout();

	/**
	 * 重新加载就诊人
	 */
	final native void loadPatList();

	@Override
	public native void onUserLogin();

	@Override
	public native void onUserLogout();

	@Override
	public native void selectDefaultCardListener(PatientListRes patientInfo,
			int position);

	@SuppressWarnings("unused")
	public native void onEventMainThread(PatientRefreshEvent patientRefreshEvent);
	
	@Override
	public native void onResume();

	@Override
	protected native void onDestroy();
}
