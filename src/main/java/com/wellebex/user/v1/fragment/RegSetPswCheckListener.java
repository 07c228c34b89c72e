/*
 * Handles the auto-login started after signup. On both success and failure it closes the progress
 * dialog and hands the phone number and password to the host's onDoRegisterEvent, so the
 * registration flow moves on whatever the login result is.
 */
package com.wellebex.user.v1.fragment;

import android.os.Bundle;

import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.user.v1.listener.IUserRegisterListener;

import java.util.List;

class RegSetPswCheckListener implements IHttpRequestListener<Boolean> {
	final RegSetPswFragment fragment;
	private final String psw;

	RegSetPswCheckListener(RegSetPswFragment fragment, String psw) {
		this.fragment = fragment;
		this.psw = psw;
	}

	@Override
	public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
		fragment.mParent.cancelProgressDialog();

		if (fragment.mParent instanceof IUserRegisterListener) {
			Bundle param = new Bundle();
			param.putString("userRegPhoneNum", fragment.phoneNum);
			param.putString("userRegPsw", psw);
			((IUserRegisterListener) fragment.mParent).onDoRegisterEvent(param);
		}
	}

	@Override
	public void onFail(String kind, String errMsg) {
		// Failure is handled the same as success, and errMsg is not shown.
		fragment.mParent.cancelProgressDialog();
		if (fragment.mParent instanceof IUserRegisterListener) {
			Bundle param = new Bundle();
			param.putString("userRegPhoneNum", fragment.phoneNum);
			param.putString("userRegPsw", psw);
			((IUserRegisterListener) fragment.mParent).onDoRegisterEvent(param);
		}
	}
}
