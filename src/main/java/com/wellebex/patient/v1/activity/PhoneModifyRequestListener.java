/*
 * Handles the result of the phone change request. Both outcomes dismiss the progress dialog first.
 * A failure toasts the server message and leaves the screen open.
 */
package com.wellebex.patient.v1.activity;

import android.app.Activity;
import android.content.Intent;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.patient.PatientDetailRes;

import java.util.List;

class PhoneModifyRequestListener implements IHttpRequestListener<PatientDetailRes> {
	final PhoneSaveMenuListener outer;
	
	PhoneModifyRequestListener(PhoneSaveMenuListener outer){
		this.outer = outer;
	}

	public void onSuccess(PatientDetailRes data,
			List<PatientDetailRes> dataList, String html) {
		outer.activity.cancelProgressDialog();
		// Null data counts as failure and shows the modify-fail toast. Otherwise the number from
		// the response, not the typed one, goes back as the "patientPhone" extra with RESULT_OK,
		// and the screen closes.
		if (data != null) {
			Intent intent = new Intent();
			intent.putExtra("patientPhone",
					data.getPhoneNo());
			outer.activity.setResult(Activity.RESULT_OK, intent);
			outer.activity.finish();
		} else {
			ToastUtil
					.showCustomToast(
							outer.activity,
							R.string.wellebex_pat_modify_phone_fail_toast);
		}
	}

	public void onFail(String kind, String errMsg) {
		outer.activity.cancelProgressDialog();
		ToastUtil.showCustomToast(
				outer.activity,
				errMsg);
	}
}
