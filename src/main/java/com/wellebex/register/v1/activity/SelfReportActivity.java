/*
 * Builds the intent for the self-report screen, which shows a configured web page inside this
 * app's article screen.
 */
package com.wellebex.register.v1.activity;

import android.content.Context;
import android.content.Intent;

import com.wellebex.bridge.contants.ArticleActionContants;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;

/**
 * 初诊预检(自述病情): 医院的预检网页, 在文章界面中打开
 */
public class SelfReportActivity {

	/**
	 * @param sourceFlag 来源, 见 IntentSourceFlag
	 */
	public static Intent getInitIntent(Context context, long regId, int sourceFlag) {
		String address = DynamicConfigUtil.getSysConfig("register", "2", "selfReportWebAddr");
		Intent intent = new Intent(ArticleActionContants.ACTION_ARTICLE_MODULE_V1.val());
		// Limits the implicit action to this app's own package.
		intent.setPackage(context.getPackageName());
		// For example, regId 15 and sourceFlag 2 give the configured address followed by
		// "?regId=15&source=2".
		intent.putExtra("articlelUrl", address + "?regId=" + regId + "&source=" + sourceFlag);
		return intent;
	}
}
