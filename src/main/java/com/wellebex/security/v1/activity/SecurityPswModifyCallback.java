/*
 * Both callbacks dismiss the owning activity's progress dialog before anything else, so the dialog
 * never stays up whichever way the request ends.
 */
package com.wellebex.security.v1.activity;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.net.listener.IHttpRequestListener;

import java.util.List;

/**
 * 修改密码的结果: 成功提示后关闭界面, 失败显示服务端的提示
 */
class SecurityPswModifyCallback implements IHttpRequestListener<Boolean> {
	final SecurityPswActivity activity;

	SecurityPswModifyCallback(SecurityPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
		activity.cancelProgressDialog();
		ToastUtil.showCustomToast(activity, R.string.wellebex_security_psw_success_toast);
		// The screen closes only after the toast is shown, and the toast uses the activity as its
		// context.
		activity.finish();
	}

	@Override
	public void onFail(String kind, String errMsg) {
		activity.cancelProgressDialog();
		ToastUtil.showCustomToast(activity, errMsg);
	}
}
