package com.wellebex.security.v1.activity;

import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.user.SecurityQuestionRes;

import java.util.List;

class SecuritySecretSetActivity$1 implements IHttpRequestListener<SecurityQuestionRes> {
    final SecuritySecretSetActivity activity;

    SecuritySecretSetActivity$1(SecuritySecretSetActivity activity) {
        this.activity = activity;
    }

    static SecuritySecretSetActivity access$1(SecuritySecretSetActivity$1 listener) {
        return listener.activity;
    }

    public void onSuccess(SecurityQuestionRes data, List<SecurityQuestionRes> dataList, String html) {
        // Progress ends on every outcome before the view switches.
        this.activity.endProgress();
        // Too few questions counts as empty. With minSecretNum 3, a list of 2 shows the empty
        // view, and a null list does too.
        if (dataList != null && dataList.size() >= this.activity.minSecretNum) {
            this.activity.secretQuestions = dataList;
            this.activity.doSuccessEvent();
            this.activity.setViewByStatus(SecuritySecretSetActivity.SUCCESS_VIEW);
        } else {
            this.activity.setViewByStatus(SecuritySecretSetActivity.EMPTY_VIEW);
        }

    }

    public void onFail(String kind, String errMsg) {
        this.activity.endProgress();
        // The failure view is made clickable. Its clicks are handled by
        // SecuritySecretSetActivity$1$1.
        this.activity.setViewByStatus(SecuritySecretSetActivity.FAIL_VIEW).setOnClickListener(new SecuritySecretSetActivity$1$1(this));
    }
}
