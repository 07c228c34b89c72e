/*
 * Hosts the registration steps in a single container, starting with RegFillInNumFragment, and
 * moves on each time a step calls onDoRegisterEvent. The next step is chosen from the keys in the
 * Bundle that was handed back, and that same Bundle becomes the next fragment's arguments, so the
 * data collected so far carries forward.
 */
package com.wellebex.user.v1.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.user.v1.contants.UserContants;
import com.wellebex.user.v1.fragment.RegCheckCodeFragment;
import com.wellebex.user.v1.fragment.RegFillInNumFragment;
import com.wellebex.user.v1.fragment.RegSetPswFragment;
import com.wellebex.user.v1.fragment.RegSucFragment;
import com.wellebex.user.v1.listener.IUserRegisterListener;

/**
 * 注册: 填写手机号 → 短信验证码 → 设置密码 → 注册成功. 每一步完成后由 onDoRegisterEvent
 * 按交回的数据(有密码为成功, 有验证码为设置密码, 否则为验证码)打开下一步
 */
public class UserRegisterActivity extends WellebexBaseActivity implements IUserRegisterListener {

	@InjectView
	private Toolbar wellebexToolBar;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_user_register_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		showStep(new RegFillInNumFragment(), null, R.string.wellebex_user_reg_phone_title);
	}

	@Override
	public void onDoRegisterEvent(Bundle param) {
		// Keys are tested from the latest step backwards. Any bundle holding a password goes to
		// the success step whatever else it holds. The code step's bundle holds a phone and an SMS
		// code, so it lands on password setup.
		if (param.containsKey(UserContants.BUNDLE_DATA_USER_REG_PSW)) {
			showStep(new RegSucFragment(), param, R.string.wellebex_user_reg_suc_title);
		} else if (param.containsKey(UserContants.BUNDLE_DATA_USER_REG_SMS)) {
			showStep(new RegSetPswFragment(), param, R.string.wellebex_user_reg_psw_title);
		} else {
			showStep(new RegCheckCodeFragment(), param, R.string.wellebex_user_reg_sms_title);
		}
	}

	private void showStep(Fragment fragment, Bundle param, int titleRes) {
		// param is null for the first step, so RegFillInNumFragment starts with no arguments.
		fragment.setArguments(param);
		setTitle(titleRes);
		getSupportFragmentManager().beginTransaction().replace(R.id.userRegContainer, fragment).commitAllowingStateLoss();
	}
}
