/*
 * Toolbar menu handler for the unpaid-success page, where the home item opens the home screen and
 * every other item does nothing.
 */
package com.wellebex.register.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.wellebex.R;

/**
 * 无法支付的预约挂号成功页面菜单点击事件
 */
class CantPayMenuClickListener implements Toolbar.OnMenuItemClickListener {

	RegSuccessCantPayActivity activity;

	CantPayMenuClickListener(RegSuccessCantPayActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.toolbarHomeBtn) {
            activity.openHomeActivity();
        }
        // Returns false for every item, so the click is not reported as consumed.
        return false;
    }
}
