/*
 * Reports a successful voice-code request to PatientAuthenticateActivity through
 * doModifyBindVoiceCodeSuccess.
 */
package com.wellebex.patient.v1.activity;

import com.wellebex.net.listener.IHttpRequestListener;

import java.util.List;

/**
 * Voice-code request callback. A failure does nothing and leaves the page unchanged.
 */
class QuietVoiceCodeRequestListener implements IHttpRequestListener<Boolean> {
    final PatientAuthenticateActivity activity;

    QuietVoiceCodeRequestListener(PatientAuthenticateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean res, List<Boolean> list, String plainText) {
        // The Boolean response is not checked, so a false value still takes the success path.
        activity.doModifyBindVoiceCodeSuccess();
    }

    @Override
    public void onFail(String kind, String desc) {
    }
}
