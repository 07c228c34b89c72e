/*
 * Handles the reply that says whether the user has already set security questions, the last step
 * of SecuritySecretMainActivity's status refresh. A non-null flag reveals or hides the question
 * container and shows the success view; anything else goes to the retry view.
 */
package com.wellebex.security.v1.activity;

import android.view.View;

import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.user.SecretQuestionSettedRes;

import java.util.List;

class QuestionSettedRequestListener implements IHttpRequestListener<SecretQuestionSettedRes> {
    final SecuritySecretMainActivity activity;

    QuestionSettedRequestListener(SecuritySecretMainActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(SecretQuestionSettedRes data, List<SecretQuestionSettedRes> dataList, String html) {
        if (data != null && data.getFlag() != null) {
            this.activity.securitySecretLLContainer.setVisibility(data.getFlag()?View.VISIBLE:View.GONE);
            // SecuritySecretMainClickListener reads this flag to decide whether turning the switch
            // on goes straight to the server or first to identity verification.
            this.activity.hasSettedQuestion = data.getFlag().booleanValue();
            this.activity.endProgress();
            this.activity.setViewByStatus(SecuritySecretMainActivity.SUCCESS_VIEW);
        } else {
            this.activity.doFailEvent();
        }

    }

    public void onFail(String kind, String errMsg) {
        this.activity.doFailEvent();
    }
}
