/*
 * Handles toolbar menu taps on the payment-success screen: the home item starts RegisterActivity,
 * and every item is reported as handled by returning true.
 */
package com.wellebex.register.v1.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.wellebex.R;

class PaySuccessMenuClickListener implements Toolbar.OnMenuItemClickListener {
	PaySuccessActivity activity;

	PaySuccessMenuClickListener(PaySuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == R.id.registeredToolBarHome) {
			this.activity.startActivity(new Intent(this.activity, RegisterActivity.class));
		}
		return true;
	}
}
