package com.wellebex.umeng.activity;

import com.ali.fixHelper;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * onResp is native, so the class declares no Java body for it.
 */
public class WXShareBaseActivity extends WXCallbackActivity {

	static {
		fixHelper.fixfunc(new int[]{5532, 5533});
	}

	@Override
	public native void onResp(BaseResp resp);
}
