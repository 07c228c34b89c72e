/*
 * WebView client for message adverts. It returns false from shouldOverrideUrlLoading, so links
 * load in the same WebView.
 */
package com.wellebex.message.v1.web;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MessageAdvertWebClient extends WebViewClient {

    private Context context;

    public MessageAdvertWebClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
