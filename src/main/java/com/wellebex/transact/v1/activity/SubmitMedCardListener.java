/*
 * Receives the card-application reply sent by PatientCardClickListener and reaches the activity
 * through that listener's field. In every case it first dismisses the progress dialog. A non-null
 * result shows a centred success toast and then a confirm dialog that includes the return code,
 * and its button closes the screen. A null result closes the screen at once. A failure toasts the
 * message and leaves the screen open, so the user can submit again.
 */
package com.wellebex.transact.v1.activity;

import android.content.DialogInterface;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.patient.PatientMedCardRes;

import java.util.List;

class SubmitMedCardListener implements IHttpRequestListener<PatientMedCardRes> {
    PatientCardClickListener clickListener;

    SubmitMedCardListener(PatientCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(PatientMedCardRes data, List<PatientMedCardRes> results,
                          String responseString) {
        // Dismissed first, because showProgressDialog was called just before the request.
        clickListener.activity.cancelProgressDialog();

        if (data != null) {
            clickListener.activity.showCustomToastOnCenter(clickListener.activity
                    .getString(R.string.wellebex_pat_card_transact_succ_toast));
            // The screen closes only when the user taps the dialog button, so the return code
            // stays readable.
            clickListener.activity.showCustomDialog(
                    clickListener.activity.getResources().getString(
                            R.string.wellebex_common_label_confirm),
                    clickListener.activity.getString(R.string.wellebex_pat_card_transact_dialog_doc_tips_label, data.getReturnCode()), "好的",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clickListener.activity.finish();
                        }
                    });
        } else {
            // A null result closes the screen without any message.
            clickListener.activity.finish();
        }
    }

    @Override
    public void onFail(String kind, String msg) {
        clickListener.activity.cancelProgressDialog();
        ToastUtil.showCustomToast(clickListener.activity, msg);
    }
}
