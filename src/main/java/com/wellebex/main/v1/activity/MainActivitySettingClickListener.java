/*
 * On an effective click of the toolbar setting button, opens the user settings screen by passing
 * ACTION_USER_SETTING_V1 to MainActivity.openNewActivity.
 */
package com.wellebex.main.v1.activity;

import android.view.View;

import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.core.listener.OnClickEffectiveListener;

/**
 * 设置按钮的点击响应监听
 */
class MainActivitySettingClickListener extends OnClickEffectiveListener {
    final MainActivity mainActivity;
    MainActivitySettingClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClickEffective(View v) {
        mainActivity.openNewActivity(UserCenterActionContants.ACTION_USER_SETTING_V1.val());
    }
}
