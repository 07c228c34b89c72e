/*
 * Common base for bridge handlers. Each handler keeps the web view and the activity it acts on,
 * and answers the page through callBackSuc or callBackFail. Both wrap the outcome in a
 * JsResultEntity and pass its JSON to the callback. checkHosId lets a handler refuse a request
 * before acting on it. onDestroy, called from ArticleDetailFragment.onDestroy, drops both
 * references, so a handler must not use them afterwards.
 */
package com.wellebex.article.v1.web.handler.base;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.ali.fixHelper;
import com.wellebex.article.v1.web.entity.request.base.JsBaseEntity;
import com.wellebex.article.v1.web.entity.response.JsResultEntity;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.core.jsbridge.WellebexBridgeHandler;
import com.wellebex.core.jsbridge.WellebexCallBackFunction;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.manager.WellebexServerManager;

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

    public void callBackSuc(WellebexCallBackFunction callback, Object data) {
        callBack(callback, true, null, data);
    }

    /**
     * The page's JSON may carry the hospital id it was made for; a different hospital's page is
     * refused with an exception, which the handlers turn into a failed reply. No id passes.
     */
    protected void checkHosId(String hosId, WellebexCallBackFunction callback) {
        // Example: with the current id 34, {"hosId":"12"} throws, while {"hosId":"34"}, {} or a
        // blank hosId pass.
        JsBaseEntity entity = JSON.parseObject(hosId, JsBaseEntity.class);
        if (entity != null && !Handler_String.isBlank(entity.getHosId())
                && !entity.getHosId().equals(WellebexServerManager.getWellebexHosId())) {
            throw new IllegalArgumentException("The HosId Is Wrong");
        }
    }

    protected void callBackFail(WellebexCallBackFunction callback, String errMsg) {
        callBack(callback, false, errMsg, null);
    }

    private void callBack(WellebexCallBackFunction callback, boolean result, String errMsg, Object data) {
        // A null callback drops the reply without any notice.
        if (callback != null) {
            callback.onCallBack(new JsResultEntity(result, errMsg, data).toJsonString());
        }
    }

    public void onDestroy() {
        customWebView = null;
        mParent = null;
    }

}
