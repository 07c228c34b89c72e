/*
 * A toolbar menu listener for SelfpayPaySuccessActivity that opens the home screen only when the
 * tapped item is toolbarHomeBtn.
 */
package com.wellebex.selfpay.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.wellebex.R;

/**
 * 菜单栏--首页按钮响应类
 */
class HomeMenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    final SelfpayPaySuccessActivity activity;

    HomeMenuItemClickListener(SelfpayPaySuccessActivity selfpayPaySuccessActivity){
        activity = selfpayPaySuccessActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // 菜单栏--首页按钮响应
        if (item.getItemId() == R.id.toolbarHomeBtn) { // 首页
           activity.openHomeActivity();
        }
        // Returns false for every item, including the home button, so the click is never reported
        // as consumed.
        return false;
    }
}
