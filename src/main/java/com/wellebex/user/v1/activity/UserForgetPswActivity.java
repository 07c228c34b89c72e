/*
 * First step of the forgot-password flow. The phone field is prefilled from an intent extra when
 * one is present. On Next, a phone that is non-blank and valid hides the phone form and puts
 * ForgetPswCheckCodeFragment, with the phone as its argument, into the container. A RESULT_OK that
 * arrives for REQUEST_CODE_FORPSW is passed on to the caller and closes this activity.
 */
package com.wellebex.user.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.ui.edittext.CustomEditText;
import com.wellebex.user.v1.contants.UserContants;
import com.wellebex.user.v1.fragment.ForgetPswCheckCodeFragment;

/**
 * 忘记密码: 填写手机号(登录界面带入的登录名), 再由 ForgetPswCheckCodeFragment 发送并校验短信验证码.
 * 之后的界面重设密码成功(请求码1001返回OK)时关闭
 */
public class UserForgetPswActivity extends WellebexBaseActivity {

	@InjectView
	private Toolbar wellebexToolBar;
	@InjectView
	private View userForPswPhoneContainer; // 填写手机号
	@InjectView
	private CustomEditText userForPswEtPhone;
	@InjectView
	private View userForPswBtnNext;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_user_forpsw_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		String loginName = getIntent().getStringExtra(UserContants.BUNDLE_DATA_USER_LOGIN_NAME);
		if (loginName != null) {
			userForPswEtPhone.setText(loginName);
		}
		userForPswBtnNext.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				String phone = userForPswEtPhone.getText().toString().trim();
				// Blank is tested before format, so an empty field gets its own message rather
				// than the wrong-phone one.
				if (Handler_String.isBlank(phone)) {
					ToastUtil.showCustomToast(UserForgetPswActivity.this, R.string.wellebex_user_reg_phone_no_phone_toast);
				} else if (!Handler_Verify.vaildPhone(phone)) {
					ToastUtil.showCustomToast(UserForgetPswActivity.this, R.string.wellebex_user_reg_phone_wrong_phone_toast);
				} else {
					showCheckCode(phone);
				}
			}
		});
	}

	private void showCheckCode(String phone) {
		// The phone form is hidden so it does not show alongside the code step that replaces it.
		userForPswPhoneContainer.setVisibility(View.GONE);
		Bundle args = new Bundle();
		args.putString(UserContants.BUNDLE_DATA_USER_FORPSW_PHONE, phone);
		ForgetPswCheckCodeFragment fragment = new ForgetPswCheckCodeFragment();
		fragment.setArguments(args);
		// commitAllowingStateLoss lets the switch run even after the activity's state has been
		// saved; if the activity is later restored from that state, this transaction is lost.
		getSupportFragmentManager().beginTransaction().replace(R.id.userForPswContainer, fragment).commitAllowingStateLoss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == UserContants.REQUEST_CODE_FORPSW && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
