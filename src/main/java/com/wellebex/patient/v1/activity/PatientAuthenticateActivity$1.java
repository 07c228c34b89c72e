package com.wellebex.patient.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

/**
 * Shared by the bind button. It only restarts the code countdown and sends nothing itself.
 */
class PatientAuthenticateActivity$1 extends OnClickEffectiveListener {
    final PatientAuthenticateActivity this$0;

    PatientAuthenticateActivity$1(PatientAuthenticateActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClickEffective(View v) {
        PatientAuthenticateActivity.doSendCode(this$0);
    }
}
