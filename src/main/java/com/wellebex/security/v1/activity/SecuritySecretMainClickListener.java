/*
 * Routes taps on the main screen. The toggle either asks the server to change the switch or, when
 * no questions are set yet, first sends the user to identity verification. The reset entry always
 * opens verification with auth type 2.
 */
package com.wellebex.security.v1.activity;

import android.view.View;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.contants.SecurityActionContants;
import com.wellebex.core.listener.OnClickEffectiveListener;

class SecuritySecretMainClickListener extends OnClickEffectiveListener {
    final SecuritySecretMainActivity activity;

    SecuritySecretMainClickListener(SecuritySecretMainActivity activity) {
        this.activity = activity;
    }

    public void onClickEffective(View v) {
        if (v.getId() == R.id.securitySecretTbSwitch) {
            // A toggle showing on always leads to a request to turn it off. Turning on needs
            // hasSettedQuestion; otherwise verification with auth type 2 opens and the switch
            // stays as it is.
            if (this.activity.securitySecretTbSwitch.isToggleOn()) {
                this.activity.setSwitchStatus(false);
            } else if (this.activity.hasSettedQuestion) {
                this.activity.setSwitchStatus(true);
            } else {
                BaseJSONObject param = new BaseJSONObject();
                param.put("securityUserAuthType", 2);
                this.activity.openNewActivity(SecurityActionContants.ACTION_SECURITY_USER_AUTH_V1.val(), param);
            }
        } else if (v.getId() == R.id.securitySecretTvReset) {
            BaseJSONObject resetParam = new BaseJSONObject();
            resetParam.put("securityUserAuthType", 2);
            this.activity.openNewActivity(SecurityActionContants.ACTION_SECURITY_USER_AUTH_V1.val(), resetParam);
        }

    }
}
