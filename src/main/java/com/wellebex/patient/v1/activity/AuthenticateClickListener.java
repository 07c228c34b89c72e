package com.wellebex.patient.v1.activity;

import android.view.View;

import com.wellebex.R;
import com.wellebex.core.listener.OnClickEffectiveListener;

/**
 * Shared by the bind button (verify the code) and the voice-code link (request a voice call).
 */
class AuthenticateClickListener extends OnClickEffectiveListener {
    final PatientAuthenticateActivity this$0;

    AuthenticateClickListener(PatientAuthenticateActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClickEffective(View v) {
        if (v.getId() == R.id.patCardAuthVoiceCode) {
            this$0.doSendVoiceCode(this);
        } else {
            this$0.doVerifyCode(this);
        }
    }
}
