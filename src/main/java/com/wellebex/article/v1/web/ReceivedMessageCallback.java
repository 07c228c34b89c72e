/*
 * Handles the JSON list the page returns for a queue fetch; ModuleAdvertWebClient stores it under
 * _fetchQueue. A message with a responseId answers an earlier callHandler and goes to the stored
 * callback with that id. Any other message is a request from the page. It goes to the handler
 * registered under its name, or to the client's default handler. A request with a callbackId gets
 * a ResponseCallback that sends the handler's reply back; one without gets an EmptyCallback.
 */
package com.wellebex.article.v1.web;

import android.text.TextUtils;

import com.wellebex.core.jsbridge.WellebexBridgeHandler;
import com.wellebex.core.jsbridge.WellebexCallBackFunction;
import com.wellebex.core.jsbridge.WellebexMessage;
import com.wellebex.core.util.Handler_Verify;

import java.util.List;

/**
 * 接收来自Message队列的消息回执
 */
class ReceivedMessageCallback implements WellebexCallBackFunction {

    final ModuleAdvertWebClient client;

    ReceivedMessageCallback(ModuleAdvertWebClient client) {
        this.client = client;
    }

    @Override
    public void onCallBack(String data) {
        List<WellebexMessage> messages;
        try {
            // Unparseable data drops the whole batch without logging.
            messages = WellebexMessage.toArrayList(data);
        } catch (Exception e) {
            return;
        }
        if (Handler_Verify.isListTNull(messages)) {
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            WellebexMessage message = messages.get(i);
            String responseId = message.getResponseId();
            // 是否是response
            if (!TextUtils.isEmpty(responseId)) {
                WellebexCallBackFunction function = client.responseCallbacks.get(responseId);
                // The callback is removed so it fires only once, and a later response with the
                // same id is skipped.
                client.responseCallbacks.remove(responseId);
                if (function == null) {
                    continue;
                }
                String responseData = message.getResponseData();
                function.onCallBack(responseData);
            } else {
                // 否则是request
                WellebexCallBackFunction responseFunction;
                // 是否含有callbackId
                final String callbackId = message.getCallbackId();
                if (!TextUtils.isEmpty(callbackId)) {
                    responseFunction = new ResponseCallback(this, callbackId);
                } else {
                    responseFunction = new EmptyCallback(this);
                }
                WellebexBridgeHandler handler;
                if (!TextUtils.isEmpty(message.getHandlerName()) && client.messageHandlers.get(message.getHandlerName()) != null) {
                    handler = client.messageHandlers.get(message.getHandlerName());
                } else {
                    handler = client.defaultHandler;
                }
                // Handlers run one after another in list order. An exception from one stops the
                // rest of the batch.
                handler.handler(message.getData(), responseFunction);
            }
        }
    }
}
