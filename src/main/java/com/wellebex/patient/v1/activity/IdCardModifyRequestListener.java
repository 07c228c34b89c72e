package com.wellebex.patient.v1.activity;

import android.content.Intent;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.patient.PatientDetailRes;

import java.util.List;

class IdCardModifyRequestListener implements IHttpRequestListener<PatientDetailRes> {
    final IdCardSaveMenuListener this$1;

    IdCardModifyRequestListener(IdCardSaveMenuListener listener) {
        this$1 = listener;
    }

    public void onFail(String kind, String errMsg) {
        // The progress dialog is dismissed first on both the failure and success paths.
        this$1.this$0.cancelProgressDialog();
        ToastUtil.showCustomToast(this$1.this$0, errMsg);
    }

    public void onSuccess(PatientDetailRes data, List<PatientDetailRes> dataList, String html) {
        this$1.this$0.cancelProgressDialog();
        // Null data counts as failure: a toast is shown and the screen stays open.
        if (data != null) {
            Intent result = new Intent();
            result.putExtra("patientIdCard", data.getIdCardNo());
            // -1 equals Activity.RESULT_OK, so the caller reads the number from the
            // "patientIdCard" extra.
            this$1.this$0.setResult(-1, result);
            this$1.this$0.finish();
            return;
        }
        ToastUtil.showCustomToast(this$1.this$0, R.string.wellebex_pat_modify_phone_fail_toast);
    }
}
