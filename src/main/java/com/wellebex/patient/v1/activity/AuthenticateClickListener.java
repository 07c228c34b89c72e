package com.wellebex.patient.v1.activity;

import android.view.View;

import com.wellebex.R;
import com.wellebex.core.listener.OnClickEffectiveListener;

/**
 * Shared by the bind button (verify the code) and the voice-code link (request a voice call).
 */
class AuthenticateClickListener extends OnClickEffectiveListener {
    final PatientAuthenticateActivity activity;

    AuthenticateClickListener(PatientAuthenticateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickEffective(View v) {
        if (v.getId() == R.id.patCardAuthVoiceCode) {
            activity.doSendVoiceCode(this);
        } else {
            activity.doVerifyCode(this);
        }
    }
}
