/*
 * Base WebViewClient that holds the CustomWebView, its context and a JavaScript interface, set
 * through setters, and drops all three in onDestroy.
 */
package com.wellebex.bridge.view.web;

import android.content.Context;
import android.webkit.WebViewClient;

import com.wellebex.bridge.view.CustomWebView;

/**
 * CustomWebView的WebViewClient基类, 持有所在的CustomWebView和context
 */
public class WellebexWebViewClient extends WebViewClient {

    protected CustomWebView customWebView;

    protected Context context;

    protected WellebexJavascriptInterface javascriptInterface;

    public void setCustomWebView(CustomWebView customWebView) {
        this.customWebView = customWebView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setJavascriptInterface(WellebexJavascriptInterface javascriptInterface) {
        this.javascriptInterface = javascriptInterface;
    }

    /**
     * CustomWebView销毁时调用, 释放持有的对象
     */
    public void onDestroy() {
        // After this point the client no longer keeps the view, the context or the interface
        // reachable. Subclass code must therefore expect these fields to be null.
        customWebView = null;
        context = null;
        javascriptInterface = null;
    }
}
