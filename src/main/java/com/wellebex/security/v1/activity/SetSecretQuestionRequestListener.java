package com.wellebex.security.v1.activity;

import com.wellebex.base.util.ToastUtil;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.UserSecurityRequestManager;

import java.util.List;

class SetSecretQuestionRequestListener implements IHttpRequestListener<Boolean> {
    final SecuritySecretSetActivity activity;

    SetSecretQuestionRequestListener(SecuritySecretSetActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
        // Once the questions are saved, the switch is set to 1, which SecretSwitchStatusRequestListener
        // reads as on. The progress dialog stays until this second request returns.
        UserSecurityRequestManager.setSecretQuestionSwitchRes(this.activity, 1, new SecretSwitchOnRequestListener(this));
    }

    public void onFail(String kind, String errMsg) {
        this.activity.cancelProgressDialog();
        ToastUtil.showCustomToast(this.activity, errMsg);
    }
}
