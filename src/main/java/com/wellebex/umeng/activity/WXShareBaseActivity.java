/*
 * Subclasses the Umeng WeChat callback activity, and onResp only forwards each response to the
 * parent, which handles the result.
 */
package com.wellebex.umeng.activity;

import com.ali.fixHelper;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享的回调页：结果交给友盟的回调页处理后关闭。
 */
public class WXShareBaseActivity extends WXCallbackActivity {

	static {
		fixHelper.fixfunc(new int[]{5532, 5533});
	}

	@Override
	public void onResp(BaseResp resp) {
		super.onResp(resp);
	}
}
