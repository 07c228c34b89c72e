/*
 * Handles the reply to the ID number modify request sent from the save menu. The progress dialog
 * is closed in both outcomes. A failure shows the server message, while a success with a body
 * returns the saved number to the calling screen and closes this one.
 */
package com.wellebex.patient.v1.activity;

import android.app.Activity;
import android.content.Intent;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.patient.PatientDetailRes;

import java.util.List;

class IdCardModifyRequestListener implements IHttpRequestListener<PatientDetailRes> {
    final IdCardSaveMenuListener menuListener;

    IdCardModifyRequestListener(IdCardSaveMenuListener listener) {
        menuListener = listener;
    }

    public void onFail(String kind, String errMsg) {
        menuListener.activity.cancelProgressDialog();
        ToastUtil.showCustomToast(menuListener.activity, errMsg);
    }

    public void onSuccess(PatientDetailRes data, List<PatientDetailRes> dataList, String html) {
        menuListener.activity.cancelProgressDialog();
        if (data != null) {
            Intent result = new Intent();
            result.putExtra("patientIdCard", data.getIdCardNo());
            // With RESULT_OK the caller reads the number from the "patientIdCard" extra.
            menuListener.activity.setResult(Activity.RESULT_OK, result);
            menuListener.activity.finish();
            return;
        }
        // A success with no body counts as a failure, so the screen stays open for another try.
        ToastUtil.showCustomToast(menuListener.activity, R.string.wellebex_pat_modify_phone_fail_toast);
    }
}
