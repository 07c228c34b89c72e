/*
 * Lets the page set or clear the action button on an article detail screen. The type in
 * JsToolBarActionBtnEntity decides: null clears the button, Share stores the article id from
 * param.archiveId and shows the share button, and anything else fails. The screen changes only
 * when the parent is an ArticleDetailActivity, yet with any other parent the call still reports
 * success. Errors, including a non-numeric archiveId, return through callBackFail.
 */
package com.wellebex.article.v1.web.handler.function;

import com.alibaba.fastjson.JSON;
import com.wellebex.article.v1.activity.base.ArticleDetailActivity;
import com.wellebex.article.v1.web.entity.request.JsToolBarActionBtnEntity;
import com.wellebex.article.v1.web.handler.base.BaseBridgeHandler;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.core.jsbridge.WellebexCallBackFunction;
import com.wellebex.core.util.Handler_String;

/**
 * 设置文章分享按钮
 * 
 */
public class SetToolBarActionBtnBridgeHandler extends BaseBridgeHandler {

    public SetToolBarActionBtnBridgeHandler(
            CustomWebView webView, WellebexBaseActivity parent) {
        super(webView, parent);
    }

    @Override
    public void handler(String data, WellebexCallBackFunction function) {
        try {
            checkHosId(data, function);
            JsToolBarActionBtnEntity entity = JSON.parseObject(data,
                    JsToolBarActionBtnEntity.class);
            // TYPE为空，关闭右侧按钮
            if (entity.getType() == null) {
                // changeActionBtn(null) removes the button; success is reported even when the
                // parent is some other activity and nothing changed.
                if (mParent instanceof ArticleDetailActivity) {
                    ((ArticleDetailActivity) mParent).changeActionBtn(null);
                }
                callBackSuc(function, null);
            }
            else {
                switch (entity.getType()) {
                case Share:
                    String articleId = null;
                    // A null param or a non-String archiveId is swallowed here and leaves
                    // articleId null for the blank check.
                    try {
                        articleId = (String) entity.getParam().get("archiveId");
                    }
                    catch (Exception e) {

                    }
                    // archiveId为空，抛异常返回
                    if (Handler_String.isBlank(articleId)) {
                        throw new IllegalArgumentException(
                                "The archiveId In Param Is Null");
                    }
                    if (mParent instanceof ArticleDetailActivity) {
                        ArticleDetailActivity detailPage = (ArticleDetailActivity) mParent;
                        // Long.valueOf turns "1024" into 1024L, while "abc" throws
                        // NumberFormatException, which the outer catch sends back as a failure;
                        // the id is stored before the button is switched.
                        detailPage.setArticleId(Long.valueOf(articleId));
                        detailPage
                                .changeActionBtn(JsToolBarActionBtnEntity.ActionItemType.Share);
                    }
                    callBackSuc(function, null);
                    break;
                default:
                    throw new IllegalArgumentException("Not Support Now");
                }
            }
        }
        catch (Exception e) {
            callBackFail(function, e.getMessage());
        }
    }
}
