/*
 * Runs the password step of registration. It reads the phone number, SMS code and optional invite
 * code from its arguments, validates two password entries, signs up, then logs in automatically.
 * Control goes from the finish click through RegSetPswClickListener to doRegistener, then through
 * the signup request and RegSetPswSignupListener to autoLogin, and RegSetPswCheckListener finally
 * notifies the host. The progress dialog opened in doRegistener stays open across both requests.
 * It is closed either by a signup failure or by the login callback.
 */
package com.wellebex.user.v1.fragment;

import android.os.Bundle;
import android.view.View;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.request.UserCenterRequestManager;
import com.wellebex.netbus.v1.request.UserRequestManager;
import com.wellebex.ui.edittext.CustomEditText;

/**
 * 注册设置密码界面
 */
public class RegSetPswFragment extends WellebexBaseFragment{

	@InjectView
	private CustomEditText userEtPsw; // 密码输入框
	@InjectView
	private CustomEditText userEtConfirmPsw; // 确认密码输入框
	@InjectView
	private View userBtnFin; // 完成

	/**
	 * Package-visible because the signup and login listeners read it.
	 */
	String phoneNum; // 手机号
	private String smsCode; // 验证码
	private String inviteCode; // 推荐码
	/**
	 * Set only after validation passes. RegSetPswSignupListener reads it to start auto-login.
	 */
	String userPsw; // 密码

	OnClickEffectiveListener viewOnClickListener;

	static {
		// 下列方法原由 fixHelper 在运行时绑定, 现为Java实现
		fixHelper.fixfunc(new int[]{4991, 4992, 4993, 4994, 4995, 4996, 4997});
	}

	public RegSetPswFragment() {
		// Created in the constructor so the listener holds this fragment instance.
		viewOnClickListener = new RegSetPswClickListener(this);
	}

	/**
	 * 自动登录
	 */
	final void autoLogin(String phone, String psw) {
		// 登录结果(成功或失败)都由 RegSetPswCheckListener 交给注册界面
		UserRequestManager.getLoginRequest(mParent, phone, phone, psw, null, new RegSetPswCheckListener(this, psw));
	}

	/**
	 * 执行注册请求
	 */
	final void doRegistener() {
		String psw = userEtPsw.getText().toString().trim();
		String confirmPsw = userEtConfirmPsw.getText().toString().trim();
		// isInputCorrect shows its own toast on failure, so an invalid input just ends here.
		if (isInputCorrect(psw, confirmPsw)) {
			userPsw = psw;
			mParent.showProgressDialog(mParent);
			// No dialog is closed here. The signup listener or the later login listener closes it.
			UserCenterRequestManager.userSignupRes(mParent, phoneNum, userPsw, smsCode, inviteCode, new RegSetPswSignupListener(this));
		}
	}

	/**
	 * 从上个界面获取传过来的数据
	 */
	private boolean getInitData() {
		Bundle bundle = getArguments();
		if (bundle == null) {
			return false;
		}
		phoneNum = bundle.getString("userRegPhoneNum");
		smsCode = bundle.getString("userRegSmsCode");
		inviteCode = bundle.getString("userRegRecommend");
		// Phone number and SMS code are required, while the invite code may be null.
		return !Handler_String.isBlank(phoneNum) && !Handler_String.isBlank(smsCode);
	}

	/**
	 * 判断两个密码的合法性
	 */
	private boolean isInputCorrect(String psw, String confirmPsw) {
		// 只提示第一个不合法的输入: 密码为空、长度不是6到16位、确认密码为空、两次不一致
		int toastSource = 0;
		if (Handler_String.isBlank(psw)) {
			toastSource = R.string.wellebex_user_reg_psw_no_psw_toast;
		} else if (psw.length() < 6 || psw.length() > 16) {
			toastSource = R.string.wellebex_user_reg_psw_length_toast;
		} else if (Handler_String.isBlank(confirmPsw)) {
			toastSource = R.string.wellebex_user_reg_psw_no_confirm_toast;
		} else if (!psw.equals(confirmPsw)) {
			toastSource = R.string.wellebex_user_reg_psw_no_equal_toast;
		}
		// Zero works as "no error" because Android resource ids are never 0.
		if (toastSource != 0) {
			ToastUtil.showCustomToast(mParent, toastSource);
			return false;
		}
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_user_register_psw_v1;
	}

	@Override
	protected void initLayout() {
		// With missing arguments no click listener is attached, so the finish button does nothing.
		if (getInitData()) {
			userEtPsw.requestFocus();
			userBtnFin.setOnClickListener(viewOnClickListener);
		}
	}

}
