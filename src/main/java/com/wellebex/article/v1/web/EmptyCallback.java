/*
 * Reply target for page requests that carry no callbackId. The handler's reply is dropped, since
 * the page has no id to match it to.
 */
package com.wellebex.article.v1.web;

import com.wellebex.core.jsbridge.WellebexCallBackFunction;

/**
 * 空Message回执
 */
class EmptyCallback implements WellebexCallBackFunction {
    final ReceivedMessageCallback outer;

    EmptyCallback(ReceivedMessageCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onCallBack(String data) {

    }
}
