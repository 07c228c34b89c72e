/*
 * Handles the reply to the IM account lookup that getUserIMAccount starts. It clears the
 * controller's accountLoading flag in both outcomes, then either stores the account and token and
 * starts the IM login, or reports failure to the login callback.
 */
package com.wellebex.multimedia.controller.impl;

import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.user.UserIMAccountRes;

import java.util.List;

class IMAccountRequestListener implements IHttpRequestListener<UserIMAccountRes> {
    final MultimediaIMForNimController controller;

    IMAccountRequestListener(MultimediaIMForNimController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(UserIMAccountRes data, List<UserIMAccountRes> dataList, String html) {
        // Cleared first, whatever the outcome, so that a later loginIMServer() call may start a
        // new lookup.
        this.controller.accountLoading = false;
        // Both accid and token must be non-blank; a reply missing either one is treated like a
        // failed request.
        if (data != null && !Handler_String.isBlank(data.getAccid()) && !Handler_String.isBlank(data.getToken())) {
            this.controller.imAccount = data.getAccid();
            this.controller.imToken = data.getToken();
            this.controller.loginIMServer(this.controller.imAccount, this.controller.imToken);
        } else if (this.controller.imLoginCallback != null) {
            this.controller.imLoginCallback.onFailed();
        }

    }

    @Override
    public void onFail(String kind, String errMsg) {
        this.controller.accountLoading = false;
        if (this.controller.imLoginCallback != null) {
            this.controller.imLoginCallback.onFailed();
        }

    }
}
