/*
 * Edits one patient's phone number. The patient record arrives as a parcelable extra under
 * "patientDetail", and its number fills the edit box, which then takes focus. The save menu item
 * is handled by PhoneSaveMenuListener, which reads the edit box and the record through the two
 * static getters. The record is also written to the saved-state bundle under the same key and read
 * back in initBundle. Logging out closes the page.
 */
package com.wellebex.patient.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.response.patient.PatientListRes;
import com.wellebex.ui.edittext.CustomEditText;

public class PatientPhoneModifyActivity extends WellebexBaseActivity implements
		IUserStatusListener {
	@InjectView
	private CustomNoticeView wellebexNoticeView;

	/**
	 * Stays null when neither the intent nor the saved state carried a record.
	 */
	private PatientListRes patientData;

	@InjectView
	private Toolbar wellebexToolBar;
	@InjectView
	private CustomEditText patTvModifyPhone;

	// 供同包的监听类访问私有成员
	static CustomEditText getPhoneEdit(PatientPhoneModifyActivity activity) {
		return activity.patTvModifyPhone;
	}

	static PatientListRes getPatientData(PatientPhoneModifyActivity activity) {
		return activity.patientData;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_patient_phone_modify_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		WellebexUserManager.getInstance().register(this);
		// 选项菜单制作
		wellebexToolBar.inflateMenu(R.menu.wellebex_menu_save);
		// The field is set during construction, so it is already non-null when this runs.
		wellebexToolBar.setOnMenuItemClickListener(OnMenuItemClickListener);
		wellebexNoticeView.setContent("patient", "3",
				"reminderPatientModifyPhone");
		// The number is filled in only when the intent carried a record.
		if (getInitData()) {
			patTvModifyPhone.setText(patientData.getPhoneNo());
			patTvModifyPhone.requestFocus();
		}
	}

	/**
	 * 菜单监听事件
	 */
	private Toolbar.OnMenuItemClickListener OnMenuItemClickListener = new PhoneSaveMenuListener(this);

	/**
	 * Returns true only when the intent held a non-null "patientDetail" record.
	 */
	private boolean getInitData() {
		Intent intent = getIntent();
		if (intent != null) {
			patientData = (PatientListRes) intent
					.getParcelableExtra("patientDetail");
		}
		if (patientData != null) {
			return true;
		}
		return false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("patientDetail", patientData);
	}

	@Override
	protected void initBundle(Bundle savedInstanceState) {
		super.initBundle(savedInstanceState);
		// Reads the bundle without a null check, so this needs a non-null savedInstanceState.
		patientData = savedInstanceState.getParcelable("patientDetail");
		if (patientData != null) {
			patTvModifyPhone.setText(patientData.getPhoneNo());
		}
	}

	@Override
	public void onUserLogin() {
	}

	@Override
	public void onUserLogout() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Only the user manager needs releasing; this page never registers with EventBus.
		WellebexUserManager.getInstance().unRegister(this);
		super.onDestroy();
	}

}
