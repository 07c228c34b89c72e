package com.wellebex.patient.v1.activity;

import com.wellebex.net.listener.IHttpRequestListener;

import java.util.List;

/**
 * Voice-code request callback. A failure does nothing and leaves the page unchanged.
 */
class QuietVoiceCodeRequestListener implements IHttpRequestListener<Boolean> {
    final PatientAuthenticateActivity this$0;

    QuietVoiceCodeRequestListener(PatientAuthenticateActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(Boolean res, List<Boolean> list, String plainText) {
        this$0.doModifyBindVoiceCodeSuccess();
    }

    @Override
    public void onFail(String kind, String desc) {
    }
}
