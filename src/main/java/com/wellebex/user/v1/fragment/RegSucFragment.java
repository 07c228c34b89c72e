/*
 * Shows the final registration screen, offering to add a patient, complete personal info, open the
 * question card, or skip. Phone number and password must arrive in the arguments, otherwise no
 * click is wired. A click chooses a target action by view id. A logged-in user opens it directly.
 * Otherwise the login screen opens with the credentials and, if one was chosen, the target as its
 * forward. The host activity is finished in every case.
 */
package com.wellebex.user.v1.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.bridge.contants.SecurityActionContants;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

/**
 * 注册成功填写基本信息界面
 *
 */
public class RegSucFragment extends WellebexBaseFragment {

	private String userPhone; // 用户手机号
	private String userPsw; // 用户密码

	/**
	 * 注册完成填写基本信息的布局
	 */
	@InjectView
	private TextView userRegTvAddPat; // 添加就诊人
	@InjectView
	private TextView userRegTvAddInfo; // 完善个人信息
	@InjectView
	private TextView userRegTvAddQue; // 问题卡
	@InjectView
	private View userRegBtnAddAfter; // 暂时跳过

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_user_register_suc_v1;
	}

	@Override
	protected void initLayout() {
		SpannableString userRegAddPatLabel = new SpannableString(userRegTvAddPat.getText());
		// 设置文字颜色
		userRegAddPatLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6C40")), 5, userRegTvAddPat.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		userRegTvAddPat.setText(userRegAddPatLabel);

		// Without both phone and password, no option can be tapped.
		if (getInitData()) {
			userRegTvAddPat.setOnClickListener(viewOnClickListener);
			userRegTvAddInfo.setOnClickListener(viewOnClickListener);
			userRegTvAddQue.setOnClickListener(viewOnClickListener);
			userRegBtnAddAfter.setOnClickListener(viewOnClickListener);
		}
	}

	/**
	 * 从上个界面获取传过来的数据
	 * 
	 * @return 真正有数据返回true
	 */
	private boolean getInitData() {
		Bundle bundle = getArguments();
		if (bundle == null) {
			return false;
		}

		userPhone = bundle.getString("userRegPhoneNum"); // 用户手机号
		userPsw = bundle.getString("userRegPsw"); // 用户密码
		if (!Handler_String.isBlank(userPhone) && !Handler_String.isBlank(userPsw)) {
			return true;
		} else {
			return false;
		}
	}

	OnClickEffectiveListener viewOnClickListener = new OnClickEffectiveListener() {

		@Override
		public void onClickEffective(View v) {
			// Stays null for the skip button, so no target action is passed on.
			String forwadAction = null; // 跳转地址

			if (v.getId() == R.id.userRegTvAddPat) { // 添加就诊人
				forwadAction = PatientActionContants.ACTION_PATIENT_LIST_V1.val();
			} else if (v.getId() == R.id.userRegTvAddInfo) { // 完善个人信息
				forwadAction = UserCenterActionContants.ACTION_USER_INFO_V1.val();
			} else if (v.getId() == R.id.userRegTvAddQue) { // 问题卡
				forwadAction = SecurityActionContants.ACTION_SECURITY_MAIN_V1.val();
			} else if (v.getId() == R.id.userRegBtnAddAfter) { // 暂时跳过
			}

			// For example, tapping skip while not logged in opens login with only the phone and
			// password, without the forward key.
			if (WellebexUserManager.isUserRealLogined()) {
				if (forwadAction != null) {
					mParent.openNewActivity(forwadAction);
				}
			} else {
				BaseJSONObject param = new BaseJSONObject();
				param.put("userLoginName", userPhone);
				param.put("userLoginPsw", userPsw);
				if (forwadAction != null) {
					param.put("userLoginForward", forwadAction);
				}
				mParent.openLoginActivity(param);
			}

			// 关闭注册界面
			mParent.finish();
		}
	};

}
