/*
 * Register web pages use this chrome client: page titles received from the WebView are ignored,
 * and everything else is left to the base client.
 */
package com.wellebex.register.v1.web;

import android.webkit.WebView;

import com.ali.fixHelper;
import com.wellebex.bridge.view.web.WellebexWebChromeClient;

public class RegWebChromeClient extends WellebexWebChromeClient
{
    static {
        fixHelper.fixfunc(new int[]{6149, 6150});
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        //网页标题不做处理
    }
}
