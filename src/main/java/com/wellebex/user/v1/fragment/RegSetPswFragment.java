package com.wellebex.user.v1.fragment;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.core.listener.OnClickEffectiveListener;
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
	 * Package-private so the listener classes can read the phone number and password.
	 */
	String phoneNum; // 手机号
	private String smsCode; // 验证码
	private String inviteCode; // 推荐码
	String userPsw; // 密码

	/**
	 * Built in the constructor rather than inline, so every instance gets a listener bound to
	 * itself.
	 */
	OnClickEffectiveListener viewOnClickListener;

	static {
		// 下列 native 方法的实现由 fixHelper 在运行时绑定
		fixHelper.fixfunc(new int[]{4991, 4992, 4993, 4994, 4995, 4996, 4997});
	}

	public RegSetPswFragment() {
		viewOnClickListener = new RegSetPswClickListener(this);
	}

	/**
	 * 自动登录
	 */
	final native void autoLogin(String phone, String psw);

	/**
	 * 执行注册请求
	 */
	final native void doRegistener();

	/**
	 * 从上个界面获取传过来的数据
	 */
	private native boolean getInitData();

	/**
	 * 判断两个密码的合法性
	 */
	private native boolean isInputCorrect(String psw, String confirmPsw);

	@Override
	protected native int getLayoutId();

	@Override
	protected native void initLayout();

}
