package com.wellebex.patient.v1.activity;

import android.view.View;

/**
 * Click on the resend area restarts the 60-second countdown.
 */
class ResendClickListener implements View.OnClickListener {
    final PatientAuthenticateActivity this$0;

    ResendClickListener(PatientAuthenticateActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        PatientAuthenticateActivity.doSendCode(this$0);
    }
}
