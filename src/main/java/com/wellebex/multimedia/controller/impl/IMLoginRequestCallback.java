/*
 * Receives the result of the IM server login. On code 200 it records the account, starts listening
 * for incoming messages and online status, then tells the login callback; any other code only
 * reports failure.
 */
package com.wellebex.multimedia.controller.impl;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;

class IMLoginRequestCallback extends RequestCallbackWrapper<LoginInfo> {
    final MultimediaIMForNimController controller;
    private final String imAccount;
    private final String imToken;

    IMLoginRequestCallback(MultimediaIMForNimController controller, String imAccount, String imToken) {
        this.controller = controller;
        this.imAccount = imAccount;
        this.imToken = imToken;
    }

    @Override
    public void onResult(int code, LoginInfo loginInfo, Throwable throwable) {
        // The account and token come from this callback's own fields, so the values stored are
        // exactly the ones this login used.
        if (code == 200) {
            this.controller.setIMUserInfo(this.imAccount, this.imToken);
            this.controller.registerMessageObserver();
            this.controller.loginStatusObserver();
            if (this.controller.imLoginCallback != null) {
                this.controller.imLoginCallback.onSuccess();
            }
        } else if (this.controller.imLoginCallback != null) {
            this.controller.imLoginCallback.onFailed();
        }

    }
}
