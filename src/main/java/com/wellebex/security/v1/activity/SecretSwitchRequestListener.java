/*
 * Applies the result of a switch change requested from SecuritySecretMainActivity. The toggle is
 * moved only after the server confirms; a failure leaves it unchanged and shows the server's
 * message.
 */
package com.wellebex.security.v1.activity;

import com.wellebex.base.util.ToastUtil;
import com.wellebex.net.listener.IHttpRequestListener;

import java.util.List;

class SecretSwitchRequestListener implements IHttpRequestListener<Boolean> {
    final SecuritySecretMainActivity activity;
    /**
     * The requested state, true for on; on success it picks which way the toggle moves.
     */
    private final boolean open;

    SecretSwitchRequestListener(SecuritySecretMainActivity activity, boolean open) {
        this.activity = activity;
        this.open = open;
    }

    public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
        this.activity.cancelProgressDialog();
        if (this.open) {
            this.activity.securitySecretTbSwitch.setToggleOn(false);
        } else {
            this.activity.securitySecretTbSwitch.setToggleOff(false);
        }

    }

    public void onFail(String kind, String errMsg) {
        this.activity.cancelProgressDialog();
        ToastUtil.showCustomToast(this.activity, errMsg);
    }
}
