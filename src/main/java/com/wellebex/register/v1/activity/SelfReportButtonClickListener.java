/*
 * Opens SelfReportActivity for the registration on the payment-success screen, reading its id
 * through PaySuccessActivity.getRegId and passing that screen as the source.
 */
package com.wellebex.register.v1.activity;

import android.view.View;

import com.wellebex.register.v1.contants.IntentSourceFlag;

class SelfReportButtonClickListener implements View.OnClickListener {
	PaySuccessActivity activity;

	SelfReportButtonClickListener(PaySuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.startActivity(SelfReportActivity.getInitIntent(this.activity, PaySuccessActivity.getRegId(this.activity), IntentSourceFlag.FROM_ACTIVITY_REGANDPAYSUCCESS));
	}
}
