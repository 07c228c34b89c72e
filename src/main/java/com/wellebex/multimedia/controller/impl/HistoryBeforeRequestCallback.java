/*
 * Receives the result of a history pull started by pullMessageHistoryEx and hands it back to the
 * controller. A fetched list goes to doSuccessEvent for conversion, while a failure code or an
 * exception reports null to the message observer, so listeners get a history callback in every
 * case.
 */
package com.wellebex.multimedia.controller.impl;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

class HistoryBeforeRequestCallback implements RequestCallback<List<IMMessage>> {
    final MultimediaIMForNimController controller;

    HistoryBeforeRequestCallback(MultimediaIMForNimController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(List<IMMessage> messages) {
        this.controller.doSuccessEvent(messages);
    }

    @Override
    public void onFailed(int code) {
        this.controller.imObservered.onGetHistoryMessage(null);
    }

    @Override
    public void onException(Throwable exception) {
        this.controller.imObservered.onGetHistoryMessage(null);
    }
}
