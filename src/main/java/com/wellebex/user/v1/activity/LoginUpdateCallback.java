/*
 * Handles the reply to the login request started by userLogin. Either outcome first closes the
 * progress dialog that userLogin opened; success then shows a fixed toast and failure shows the
 * message it was given.
 */
package com.wellebex.user.v1.activity;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.net.listener.IHttpRequestListener;

import java.util.List;

class LoginUpdateCallback implements IHttpRequestListener<Boolean> {
   final  UserLoginActivity activity;

    LoginUpdateCallback(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean result, List<Boolean> dataList, String response) {
        activity.cancelProgressDialog();
        ToastUtil.showCustomToast(activity.getApplicationContext(), R.string.wellebex_user_login_success_toast);
    }

    @Override
    public void onFail(String code, String msg) {
        activity.cancelProgressDialog();
        // The failure text comes from the request layer and is shown unchanged.
        ToastUtil.showCustomToast(activity.getApplicationContext(), msg);
    }
}
