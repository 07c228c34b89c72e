/*
 * Builds an intent for the registration detail screen. It targets RegDetailActivity itself, not
 * this subclass, and carries the id and source flag as extras.
 */
package com.wellebex.register.v1.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 从其它界面打开挂号详情
 */
public class MyRegDetailActivity extends RegDetailActivity {

	/**
	 * @param sourceFlag 来源, 见 IntentSourceFlag
	 */
	public static Intent getInitIntent(Context context, long regId, int sourceFlag) {
		Intent intent = new Intent(context, RegDetailActivity.class);
		intent.putExtra("regDetailId", regId);
		intent.putExtra("regDetailType", sourceFlag);
		return intent;
	}
}
