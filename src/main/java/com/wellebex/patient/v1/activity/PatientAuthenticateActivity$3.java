package com.wellebex.patient.v1.activity;

import android.view.View;

/**
 * Click on the resend area restarts the 60-second countdown.
 */
class PatientAuthenticateActivity$3 implements View.OnClickListener {
    final PatientAuthenticateActivity this$0;

    PatientAuthenticateActivity$3(PatientAuthenticateActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        PatientAuthenticateActivity.doSendCode(this$0);
    }
}
