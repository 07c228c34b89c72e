/*
 * Makes the signed-in user re-enter the login password and has the server check it before a
 * security setting may change. A tap on submit reads the trimmed field, stops on a blank value
 * with a toast, and otherwise shows a progress dialog and sends the password through
 * UserSecurityRequestManager with an inline listener. On a pass the screen reports RESULT_OK and
 * closes, first opening the secret-question setup when the intent asked for that. The activity
 * stays registered with WellebexUserManager from layout setup until onDestroy, and a logout in
 * between closes it.
 */
package com.wellebex.security.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.UserSecurityRequestManager;
import com.wellebex.ui.edittext.CustomEditText;

import java.util.List;

/**
 * 安全设置-身份验证(输入登录密码). securityUserAuthType 1: 手势, 通过后返回OK;
 * 2: 密保问题, 通过后打开设置密保问题
 */
public class SecurityUserAuthActivity extends WellebexBaseActivity implements IUserStatusListener {

	/**
	 * Intent extra value that means secret-question auth; any other value, including the default 0
	 * when the extra is missing, only returns RESULT_OK.
	 */
	private static final int AUTH_TYPE_SECRET = 2;

	@InjectView
	private Toolbar wellebexToolBar;
	@InjectView
	private CustomEditText securityAuthEtPsw;
	@InjectView
	private View securityAuthBtnSubmit;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_security_user_auth_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		WellebexUserManager.getInstance().register(this);
		securityAuthBtnSubmit.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				checkPassword();
			}
		});
	}

	private void checkPassword() {
		String psw = securityAuthEtPsw.getText().toString().trim();
		if (Handler_String.isBlank(psw)) {
			ToastUtil.showCustomToast(this, R.string.wellebex_security_psw_no_old_psw_toast);
			return;
		}
		showProgressDialog(this);
		UserSecurityRequestManager.checkUserPswRes(this, psw, new IHttpRequestListener<Boolean>() {
			@Override
			public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
				cancelProgressDialog();
				if (getIntent().getIntExtra("securityUserAuthType", 0) == AUTH_TYPE_SECRET) {
					openNewActivity(getPackageName() + ".security.v1.SecuritySecretSetActivity");
				}
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFail(String kind, String errMsg) {
				cancelProgressDialog();
				ToastUtil.showCustomToast(SecurityUserAuthActivity.this, errMsg);
			}
		});
	}

	@Override
	public void onUserLogin() {
	}

	@Override
	public void onUserLogout() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the register call in initLayout.
		WellebexUserManager.getInstance().unRegister(this);
		super.onDestroy();
	}
}
