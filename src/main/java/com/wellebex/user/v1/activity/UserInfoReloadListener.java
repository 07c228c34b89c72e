/*
 * Retry button handler on the load-failure view. Each tap starts a fresh user-info request, which
 * clears userInfo first.
 */
package com.wellebex.user.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class UserInfoReloadListener extends OnClickEffectiveListener {
	final UserInfoActivity activity;

	UserInfoReloadListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickEffective(View v) {
		this.activity.loadUserInfo();
	}
}
