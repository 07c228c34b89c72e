/*
 * Forwards taps on the resend area to the activity's static doSendCode, which restarts the
 * 60-second countdown and requests a new SMS code.
 */
package com.wellebex.patient.v1.activity;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
    final PatientAuthenticateActivity activity;

    ResendClickListener(PatientAuthenticateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PatientAuthenticateActivity.doSendCode(activity);
    }
}
