/*
 * Retry action for the registration list's empty view: it hides the empty view's buttons and
 * starts a refresh of the activity's list.
 */
package com.wellebex.register.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class MyRegEmptyRetryClickListener extends OnClickEffectiveListener {
	MyRegListActivity activity;

	MyRegEmptyRetryClickListener(MyRegListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickEffective(View view) {
		this.activity.myRegLvList.setEmptyNeedHideButtons(true);
		this.activity.myRegLvList.startRefreshing();
	}
}
