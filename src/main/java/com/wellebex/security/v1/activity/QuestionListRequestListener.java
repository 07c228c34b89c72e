/*
 * Receives the result of the question list request made by SecuritySecretSetActivity. It switches
 * that screen between its success, empty and failure views, and stores the returned list before
 * any rows are built.
 */
package com.wellebex.security.v1.activity;

import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.user.SecurityQuestionRes;

import java.util.List;

class QuestionListRequestListener implements IHttpRequestListener<SecurityQuestionRes> {
    final SecuritySecretSetActivity activity;

    QuestionListRequestListener(SecuritySecretSetActivity activity) {
        this.activity = activity;
    }

    static SecuritySecretSetActivity activityOf(QuestionListRequestListener listener) {
        return listener.activity;
    }

    public void onSuccess(SecurityQuestionRes data, List<SecurityQuestionRes> dataList, String html) {
        // Progress started by getSecretQuestions is ended on both outcomes, before the view
        // changes.
        this.activity.endProgress();
        // doSuccessEvent reads minSecretNum entries by index, so the list must hold at least that
        // many. With minSecretNum 3, a list of two questions shows the empty view instead.
        if (dataList != null && dataList.size() >= this.activity.minSecretNum) {
            // Stored first because doSuccessEvent, called next, builds its rows from this list.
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
        // QuestionListRetryClickListener.
        this.activity.setViewByStatus(SecuritySecretSetActivity.FAIL_VIEW).setOnClickListener(new QuestionListRetryClickListener(this));
    }
}
