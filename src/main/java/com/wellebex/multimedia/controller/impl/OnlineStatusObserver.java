/*
 * Watches the IM connection status. Once the SDK reports it will not log in again by itself, it
 * removes the message observer, forgets the stored account and tells the message observers that
 * the session has logged out.
 */
package com.wellebex.multimedia.controller.impl;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

class OnlineStatusObserver implements Observer<StatusCode> {
    private static final long serialVersionUID = 1L;
    final MultimediaIMForNimController controller;

    OnlineStatusObserver(MultimediaIMForNimController controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(StatusCode status) {
        if (status.wontAutoLogin()) {
            this.controller.unRegisterMessageObserver();
            this.controller.clearIMUserInfo();
            if (this.controller.imObservered != null) {
                this.controller.imObservered.logoutIMServer();
            }
        }

    }
}
