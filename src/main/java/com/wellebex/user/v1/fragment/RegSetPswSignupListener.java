/*
 * Handles the signup response. On success it hides the soft keyboard, stores the returned session
 * when token, user id and phone are all non-blank, then always calls autoLogin with the fragment's
 * phone and password. The progress dialog is left open there for the login step. On failure it
 * closes the dialog and shows the server's message.
 */
package com.wellebex.user.v1.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.response.user.SingleUserRes;
import com.wellebex.netbus.v1.response.user.UserSignupRes;

import java.util.List;

class RegSetPswSignupListener implements IHttpRequestListener<UserSignupRes> {
	final RegSetPswFragment fragment;

	RegSetPswSignupListener(RegSetPswFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(UserSignupRes data, List<UserSignupRes> dataList, String html) {
		// getCurrentFocus can return null, which would throw here. Any exception is logged and
		// does not stop the signup flow.
		try {
			InputMethodManager imm = (InputMethodManager) fragment.mParent.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(fragment.mParent.getCurrentFocus().getWindowToken(), 0);
			}
		} catch (Exception e) {
			Ioc.getIoc().getLogger().e(e);
		}

		if (data != null) {
			// The refresh token is not checked, only copied as it is.
			if (!Handler_String.isBlank(data.getAccessToken()) && !Handler_String.isBlank(data.getUsId()) && !Handler_String.isBlank(data.getPhoneNo())) {
				SingleUserRes singleUserRes = new SingleUserRes();
				singleUserRes.setAccessToken(data.getAccessToken());
				singleUserRes.setUsId(data.getUsId());
				singleUserRes.setPhoneNo(data.getPhoneNo());
				singleUserRes.setRefreshToken(data.getRefreshToken());
				WellebexUserManager.setUserInfo(singleUserRes);
			}
		}

		// Auto-login runs even when data is null or the session fields were blank.
		fragment.autoLogin(fragment.phoneNum, fragment.userPsw);
	}

	@Override
	public void onFail(String kind, String errMsg) {
		fragment.mParent.cancelProgressDialog();
		ToastUtil.showCustomToast(fragment.mParent, errMsg);
	}
}
