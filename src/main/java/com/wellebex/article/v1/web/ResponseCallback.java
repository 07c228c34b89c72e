/*
 * Sends a handler's reply to the page as a message whose responseId is the page's callbackId. The
 * message is queued through the client, so it waits if the page has not finished loading and is
 * otherwise sent at once.
 */
package com.wellebex.article.v1.web;

import com.wellebex.core.jsbridge.WellebexCallBackFunction;
import com.wellebex.core.jsbridge.WellebexMessage;

/**
 * 回执Message队列的消息
 */
class ResponseCallback implements WellebexCallBackFunction {
    private final String callbackId;
    final ReceivedMessageCallback outer;

    ResponseCallback(ReceivedMessageCallback outer, String callbackId) {
        this.outer = outer;
        this.callbackId = callbackId;
    }

    @Override
    public void onCallBack(String data) {
        WellebexMessage responseMsg = new WellebexMessage();
        responseMsg.setResponseId(callbackId);
        responseMsg.setResponseData(data);
        outer.client.queueMessage(responseMsg);
    }
}
