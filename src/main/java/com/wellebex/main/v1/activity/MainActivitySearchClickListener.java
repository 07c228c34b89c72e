/*
 * On an effective click of the toolbar search button, opens the main search screen by passing
 * ACTION_SEARCH_MAIN_V1 to MainActivity.openNewActivity.
 */
package com.wellebex.main.v1.activity;

import android.view.View;

import com.wellebex.bridge.contants.SearchActionContants;
import com.wellebex.core.listener.OnClickEffectiveListener;

/**
 * 搜索按钮的点击响应监听
 */
class MainActivitySearchClickListener extends OnClickEffectiveListener {
    final MainActivity mainActivity;
    MainActivitySearchClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClickEffective(View v) {
        mainActivity.openNewActivity(SearchActionContants.ACTION_SEARCH_MAIN_V1.val());
    }
}
