/*
 * Handles the result of the verification request started by doVerifyCode and reaches the activity
 * through the shared click listener. Both outcomes first dismiss the progress dialog. On success
 * it posts refresh events, shows a toast and closes the page with RESULT_OK. On failure it shows
 * only the server's message, leaving the page open for another try.
 */
package com.wellebex.patient.v1.activity;

import android.app.Activity;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.patient.v1.event.PatientCardRefreshEvent;
import com.wellebex.patient.v1.event.PatientRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

class VerifyCodeRequestListener implements IHttpRequestListener<Boolean> {
    final AuthenticateClickListener clickListener;

    VerifyCodeRequestListener(AuthenticateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(Boolean res, List<Boolean> list, String plainText) {
        clickListener.activity.cancelProgressDialog();
        // Two events go out on the default EventBus, one for patients and one for patient cards,
        // before the page closes.
        EventBus.getDefault().post(new PatientRefreshEvent());
        EventBus.getDefault().post(new PatientCardRefreshEvent());
        ToastUtil.showCustomToast(clickListener.activity, R.string.wellebex_pat_card_authenticate_success_toast);
        // RESULT_OK tells the caller the binding succeeded.
        clickListener.activity.setResult(Activity.RESULT_OK);
        clickListener.activity.finish();
    }

    @Override
    public void onFail(String kind, String desc) {
        clickListener.activity.cancelProgressDialog();
        ToastUtil.showCustomToast(clickListener.activity, desc);
    }
}
