/*
 * Shows the registration agreement by loading, in a WebView, the URL passed as an intent extra.
 */
package com.wellebex.user.v1.activity;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.user.v1.contants.UserContants;

/**
 * 用户服务协议: 显示注册协议地址的网页
 */
public class UserRegisterProtocolActivity extends WellebexBaseActivity {

	@InjectView
	private Toolbar wellebexToolBar;
	@InjectView
	private WebView userWvProtocol;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_user_register_protocol_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		String url = getIntent().getStringExtra(UserContants.BUNDLE_DATA_USER_REG_PROTOCOL);
		// Without the URL extra the WebView stays blank and no message is shown.
		if (url != null) {
			userWvProtocol.loadUrl(url);
		}
	}
}
