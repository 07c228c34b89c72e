/*
 * WebViewClient for the payment page. It cancels loading on any SSL certificate error. A URL
 * containing the finish marker but not "is_success=T" is intercepted: it posts an optimistic
 * PayResultEvent and closes the activity instead of loading. Other URLs load normally.
 */
package com.wellebex.pay.v1.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.pay.v1.event.PayResultEvent;

import de.greenrobot.event.EventBus;

class PayWebClient extends WebViewClient {
    
     PayWebViewActivity activity;

    PayWebClient(PayWebViewActivity a) {
        activity = a;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error) {
        // 证书校验失败时取消加载
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A marker URL that carries is_success=T is not intercepted and loads in the WebView.
        if (url.contains("22f9ede80d6b43d1bd8f0e3d16fef84f") && !url.contains("is_success=T")) {
            // 支付乐观处理,认为点击支付结果页面返回即为支付成功
            EventBus.getDefault().post(new PayResultEvent(activity.getOrderTrade(), false, true));
            
            // 支付宝支付失败不能返回上一页，
            // 直接finish；关闭webview；
            activity.finish();
            // Returning true tells the WebView not to load the URL itself.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
