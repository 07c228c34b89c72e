package com.wellebex.article.v1.web.handler.base;

import android.support.annotation.NonNull;

import com.ali.fixHelper;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.core.jsbridge.WellebexBridgeHandler;
import com.wellebex.core.jsbridge.WellebexCallBackFunction;

/**
 * Base for bridge handlers that need the web view and the host activity. Both are stored as given
 * and marked non-null.
 */
public abstract class BaseBridgeHandler implements WellebexBridgeHandler {

    static {
        fixHelper.fixfunc(new int[]{1334, 1335, 1336, 1337, 1338, 1339});
    }

    protected CustomWebView customWebView;
    protected WellebexBaseActivity mParent;

    public BaseBridgeHandler(@NonNull CustomWebView customWebView, @NonNull WellebexBaseActivity mParent) {
        this.customWebView = customWebView;
        this.mParent = mParent;
    }

    native public void callBackSuc(WellebexCallBackFunction callback, Object data);

    native protected void checkHosId(String hosId, WellebexCallBackFunction callback);

    native protected void callBackFail(WellebexCallBackFunction callback, String errMsg);

    native private void callBack(WellebexCallBackFunction callback, boolean result, String errMsg, Object data);

    native public void onDestroy();

}
