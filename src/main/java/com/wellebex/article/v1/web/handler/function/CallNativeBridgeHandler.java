/*
 * Routes a JavaScript request to a native screen chosen by the module field of the parsed
 * JsNativeEntity. WEB opens an article page for the url in param, and WIKI and MAIN open their
 * screens and reply at once. LOGIN clears the stored user, hands the callback to the parent if it
 * is a login listener and opens login for a result. A null or unsupported module, a missing url or
 * any other exception is answered with callBackFail and the exception's message.
 */
package com.wellebex.article.v1.web.handler.function;

import com.alibaba.fastjson.JSON;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.article.v1.listener.IArticleLoginListener;
import com.wellebex.article.v1.web.entity.request.JsNativeEntity;
import com.wellebex.article.v1.web.handler.base.BaseBridgeHandler;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.bridge.contants.ArticleActionContants;
import com.wellebex.bridge.contants.WikiActionContants;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.core.jsbridge.WellebexCallBackFunction;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

/**
 * 跳转原生
 * 
 */
public class CallNativeBridgeHandler extends BaseBridgeHandler {

    public CallNativeBridgeHandler(
            CustomWebView webView, WellebexBaseActivity parent) {
        super(webView, parent);
    }

    @Override
    public void handler(String data, WellebexCallBackFunction function) {
        try {
            checkHosId(data, function);
            JsNativeEntity entity = JSON
                    .parseObject(data, JsNativeEntity.class);
            // A switch on a null enum throws NullPointerException, so a null module is rejected
            // here with a readable message instead.
            if (entity.getModule() == null) {
                throw new IllegalArgumentException("The Module Is Wrong");
            }
            switch (entity.getModule()) {
            case WEB:
                String url = null;
                // getParam() may be null or hold a non-String url; either failure is swallowed and
                // leaves url null, which the blank check below turns into an error.
                try {
                    url = (String) entity.getParam().get("url");
                }
                catch (Exception e) {

                }
                // URL为空，抛异常返回
                if (Handler_String.isBlank(url)) {
                    throw new IllegalArgumentException(
                            "The Url In Param Is Null");
                }
                // The url goes to the article screen under the key articlelUrl.
                BaseJSONObject params = new BaseJSONObject();
                params.put("articlelUrl", url);
                mParent.openNewActivity(
                        ArticleActionContants.ACTION_ARTICLE_MODULE_V1.val(),
                        params);
                callBackSuc(function, null);
                break;
            case LOGIN:
                // LOGIN never calls callBackSuc; the reply is left to the parent that receives the
                // callback, and a parent that is not an IArticleLoginListener gets no callback at
                // all.
                if (mParent instanceof IArticleLoginListener) {
                    ((IArticleLoginListener) mParent)
                            .setArticleLoginCallBack(function);
                }
                // Stored user info is cleared before the login screen opens with request code
                // 3004.
                WellebexUserManager.clearUserInfo();
                // 弹出登录框
                mParent.openLoginActivityForResult(3004);
                break;
            case WIKI:
                // 跳转百科
                mParent.openNewActivity(WikiActionContants.ACTION_WIKI_MAIN_V1
                        .val());
                callBackSuc(function, null);
                break;
            case MAIN:
                mParent.openHomeActivity();
                callBackSuc(function, null);
                break;
            // Any other module constant ends in callBackFail with Not Support Now.
            default:
                throw new IllegalArgumentException("Not Support Now");
            }
        }
        catch (Exception e) {
            callBackFail(function, e.getMessage());
        }
    }
}
