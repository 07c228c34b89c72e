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
		outer.this$0.cancelProgressDialog();
		if (data != null) {
			Intent intent = new Intent();
			intent.putExtra("patientPhone",
					data.getPhoneNo());
			outer.this$0.setResult(Activity.RESULT_OK, intent);
			outer.this$0.finish();
		} else {
			ToastUtil
					.showCustomToast(
							outer.this$0,
							R.string.wellebex_pat_modify_phone_fail_toast);
		}
	}

	public void onFail(String kind, String errMsg) {
		outer.this$0.cancelProgressDialog();
		ToastUtil.showCustomToast(
				outer.this$0,
				errMsg);
	}
}
