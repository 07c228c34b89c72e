/*
 * Returns the IM SDK's history query result to the controller. The failure code and the exception
 * are both dropped, so the observer gets the same null for every kind of failure and cannot tell
 * them apart.
 */
package com.wellebex.multimedia.controller.impl;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Same handling as HistoryBeforeRequestCallback: a list goes to doSuccessEvent, and any failure passes null to
 * onGetHistoryMessage.
 */
class HistoryRangeRequestCallback implements RequestCallback<List<IMMessage>> {
    final MultimediaIMForNimController controller;

    HistoryRangeRequestCallback(MultimediaIMForNimController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(List<IMMessage> messages) {
        this.controller.doSuccessEvent(messages);
    }

    @Override
    public void onFailed(int code) {
        // imObservered is used without a null check, so it must be set before this query runs.
        this.controller.imObservered.onGetHistoryMessage(null);
    }

    @Override
    public void onException(Throwable exception) {
        this.controller.imObservered.onGetHistoryMessage(null);
    }
}
