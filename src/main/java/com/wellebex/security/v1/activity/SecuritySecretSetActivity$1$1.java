package com.wellebex.security.v1.activity;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnClickEffectiveListener;

class SecuritySecretSetActivity$1$1 extends OnClickEffectiveListener {
    SecuritySecretSetActivity$1 listener;

    // 方法实现由热修复框架在运行时注册
    static {
        fixHelper.fixfunc(new int[]{7955, 7956});
    }

    /**
     * Holds the request listener, so the activity is reachable through
     * SecuritySecretSetActivity$1.access$1.
     */
    SecuritySecretSetActivity$1$1(SecuritySecretSetActivity$1 listener) {
        this.listener = listener;
    }

    @Override
    public void onClickEffective(View v) {
        // 失败视图点击后重新查询密保问题
        SecuritySecretSetActivity.access$11(SecuritySecretSetActivity$1.access$1(listener));
    }
}
