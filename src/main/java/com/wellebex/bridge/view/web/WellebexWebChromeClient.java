/*
 * Copies each page title the WebView reports onto the hosting activity's title.
 */
package com.wellebex.bridge.view.web;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * CustomWebView的WebChromeClient基类: 网页标题显示为界面标题
 */
public class WellebexWebChromeClient extends WebChromeClient {

    protected Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // If setActivity was never called, or the title is null, the activity's title is left
        // unchanged.
        if (activity != null && title != null) {
            activity.setTitle(title);
        }
    }
}
