/*
 * Handles a click on the security-question failure view by reloading the question list for the
 * activity held by the request listener.
 */
package com.wellebex.security.v1.activity;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnClickEffectiveListener;

class QuestionListRetryClickListener extends OnClickEffectiveListener {
    /**
     * The activity is read from this listener, so no separate reference to the activity is kept.
     */
    QuestionListRequestListener listener;

    // 方法实现由热修复框架在运行时注册
    static {
        fixHelper.fixfunc(new int[]{7955, 7956});
    }

    /**
     * Holds the request listener, so the activity is reachable through
     * QuestionListRequestListener.activityOf.
     */
    QuestionListRetryClickListener(QuestionListRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClickEffective(View v) {
        // 失败视图点击后重新查询密保问题
        SecuritySecretSetActivity.reloadSecretQuestions(QuestionListRequestListener.activityOf(listener));
    }
}
