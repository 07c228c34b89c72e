/*
 * Handles the switch-status reply, the first step of SecuritySecretMainActivity's refresh. It sets
 * the toggle from the status and then chains the question-set query, or shows the retry view.
 */
package com.wellebex.security.v1.activity;

import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.user.SecretQuestionSwitchRes;

import java.util.List;

class SecretSwitchStatusRequestListener implements IHttpRequestListener<SecretQuestionSwitchRes> {
    final SecuritySecretMainActivity activity;

    SecretSwitchStatusRequestListener(SecuritySecretMainActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(SecretQuestionSwitchRes data, List<SecretQuestionSwitchRes> dataList, String html) {
        // Only 1 (on) and 0 (off) are accepted. A missing reply, a null status or any other
        // number, such as 2, counts as a failure, and the question-set query is then not sent.
        if (data != null && data.getStatus() != null && (data.getStatus() == 1 || data.getStatus() == 0)) {
            if (data.getStatus() == 1) {
                this.activity.securitySecretTbSwitch.setToggleOn(false);
            } else if (data.getStatus() == 0) {
                this.activity.securitySecretTbSwitch.setToggleOff(false);
            }

            this.activity.getQuestionSettedStatus();
        } else {
            this.activity.doFailEvent();
        }

    }

    public void onFail(String kind, String errMsg) {
        this.activity.doFailEvent();
    }
}
