/*
 * Deprecated bridge handler that sends the user back to the home screen: after checkHosId it calls
 * the parent's openHomeActivity and replies with a null success payload, or with callBackFail and
 * the exception message if either step throws.
 */
package com.wellebex.article.v1.web.handler.function;

import com.wellebex.article.v1.web.handler.base.BaseBridgeHandler;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.core.jsbridge.WellebexCallBackFunction;

/**
 * 返回首页
 * 
 * @warn 已过期
 */
@Deprecated
public class CallMainBridgeHandler extends BaseBridgeHandler {

    public CallMainBridgeHandler(
            CustomWebView webView, WellebexBaseActivity parent) {
        super(webView, parent);
    }

    @Override
    public void handler(String data, WellebexCallBackFunction function) {
        try {
            checkHosId(data, function);
            mParent.openHomeActivity();
            // Success is reported only after openHomeActivity has returned without throwing.
            callBackSuc(function, null);
        } catch (Exception e) {
            callBackFail(function, e.getMessage());
        }
    }
}
