/*
 * A single accessor that gives helpers the article's web control.
 */
package com.wellebex.article.v1.listener;

import com.wellebex.bridge.view.CustomWebView;

/**
 * 取得显示文章的网页控件
 */
public interface IArticleWebViewListener {

	CustomWebView getCustomWebView();
}
