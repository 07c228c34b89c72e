/*
 * Click handler for the main screen's failure view; it restarts the whole status refresh,
 * beginning with the switch-status request.
 */
package com.wellebex.security.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class SecretMainRetryClickListener extends OnClickEffectiveListener {
    final SecuritySecretMainActivity activity;

    SecretMainRetryClickListener(SecuritySecretMainActivity activity) {
        this.activity = activity;
    }

    public void onClickEffective(View v) {
        this.activity.getQuestionSwitchStatus();
    }
}
