/*
 * Last step of password recovery: the user types a new password twice, and it is checked locally.
 * It is then sent along with the phone, SMS code, question and answer carried in the starting
 * intent. A progress dialog covers the request. Success shows a toast and finishes with RESULT_OK;
 * failure shows the error message and leaves the screen open to try again.
 */
package com.wellebex.user.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.UserCenterRequestManager;
import com.wellebex.ui.edittext.CustomEditText;
import com.wellebex.user.v1.contants.UserContants;

import java.util.List;

/**
 * 忘记密码-设置新密码. 带入手机号、短信验证码, 密保找回时还有问题id和答案; 成功时返回OK
 */
public class UserForgetModifyPswActivity extends WellebexBaseActivity {

	@InjectView
	private Toolbar wellebexToolBar;
	@InjectView
	private CustomEditText userEtPsw;
	@InjectView
	private CustomEditText userEtConfirmPsw;
	@InjectView
	private View userBtnFin;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_user_formodifypsw_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		userBtnFin.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				modifyPsw();
			}
		});
	}

	private void modifyPsw() {
		// Both inputs are trimmed, so surrounding spaces are neither counted nor sent.
		String psw = userEtPsw.getText().toString().trim();
		String confirmPsw = userEtConfirmPsw.getText().toString().trim();
		// 0 means no error; the checks run in order and the first one that fails picks the toast.
		int toastSource = 0;
		if (Handler_String.isBlank(psw)) {
			toastSource = R.string.wellebex_user_reg_psw_no_psw_toast;
		} else if (psw.length() < 6 || psw.length() > 16) {
			toastSource = R.string.wellebex_user_reg_psw_length_toast;
		} else if (!psw.equals(confirmPsw)) {
			// Compared only after the length checks, so a mismatch message never hides a length
			// error.
			toastSource = R.string.wellebex_user_reg_psw_no_equal_toast;
		}
		if (toastSource != 0) {
			ToastUtil.showCustomToast(this, toastSource);
			return;
		}
		showProgressDialog(this);
		// Extras missing from the intent are passed as null.
		UserCenterRequestManager.setForModifyPswRes(this, getIntent().getStringExtra(UserContants.BUNDLE_DATA_USER_FORPSW_PHONE),
				getIntent().getStringExtra(UserContants.BUNDLE_DATA_USER_FORPSW_SMS),
				getIntent().getStringExtra(UserContants.BUNDLE_DATA_USER_FORPSW_QUESTION),
				getIntent().getStringExtra(UserContants.BUNDLE_DATA_USER_FORPSW_ANSWER), psw, new IHttpRequestListener<Boolean>() {
					@Override
					public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
						cancelProgressDialog();
						ToastUtil.showCustomToast(UserForgetModifyPswActivity.this, R.string.wellebex_user_formodifypsw_suc_toast);
						// The result is set before finish so the caller receives OK.
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onFail(String kind, String errMsg) {
						cancelProgressDialog();
						// The dialog is closed first in both branches, so it never outlives the
						// request.
						ToastUtil.showCustomToast(UserForgetModifyPswActivity.this, errMsg);
					}
				});
	}
}
