/*
 * Ends the set-questions flow once the request to turn the switch on returns. It closes the
 * progress dialog that setSecretQuestion opened and leaves the set screen whether the request
 * succeeded or not. On failure it first shows the server's message.
 */
package com.wellebex.security.v1.activity;

import com.wellebex.base.util.ToastUtil;
import com.wellebex.net.listener.IHttpRequestListener;

import java.util.List;

class SecretSwitchOnRequestListener implements IHttpRequestListener<Boolean> {
    final SetSecretQuestionRequestListener listener;

    SecretSwitchOnRequestListener(SetSecretQuestionRequestListener listener) {
        this.listener = listener;
    }

    public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
        this.listener.activity.cancelProgressDialog();
        this.listener.activity.finish();
    }

    public void onFail(String kind, String errMsg) {
        this.listener.activity.cancelProgressDialog();
        ToastUtil.showCustomToast(this.listener.activity, errMsg);
        this.listener.activity.finish();
    }
}
