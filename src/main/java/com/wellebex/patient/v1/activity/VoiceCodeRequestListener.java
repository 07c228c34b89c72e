/*
 * Reports the outcome of the voice-code request. Success calls back into the activity for a
 * confirmation toast, failure toasts the server's desc, and neither one touches the SMS countdown.
 */
package com.wellebex.patient.v1.activity;

import com.wellebex.base.util.ToastUtil;
import com.wellebex.net.listener.IHttpRequestListener;

import java.util.List;

class VoiceCodeRequestListener implements IHttpRequestListener<Boolean> {
    final AuthenticateClickListener clickListener;

    VoiceCodeRequestListener(AuthenticateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(Boolean res, List<Boolean> list, String plainText) {
        clickListener.activity.doModifyBindVoiceCodeSuccess();
    }

    @Override
    public void onFail(String kind, String desc) {
        ToastUtil.showCustomToast(clickListener.activity, desc);
    }
}
