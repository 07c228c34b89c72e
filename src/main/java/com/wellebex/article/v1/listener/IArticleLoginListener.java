/*
 * Lets the page bridge hand over a callback that is kept until login ends.
 */
package com.wellebex.article.v1.listener;

import com.wellebex.core.jsbridge.WellebexCallBackFunction;

/**
 * 网页要求登录时, 保存登录结束后回给网页的回调
 */
public interface IArticleLoginListener {

	void setArticleLoginCallBack(WellebexCallBackFunction articleLoginCallBack);
}
