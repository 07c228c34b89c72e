/*
 * Watches page titles in the payment WebView to decide when to close it. A blank page closes the
 * activity. A title containing the finish marker closes it as well. When that title also splits
 * into at least two parts on ";;", an optimistic PayResultEvent for the order is posted first.
 */
package com.wellebex.pay.v1.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.wellebex.pay.v1.event.PayResultEvent;

import de.greenrobot.event.EventBus;

/**
 * 支付宝网页支付处理
 * */
class PayWebChromeClient extends WebChromeClient {

     PayWebViewActivity activity;

    PayWebChromeClient(PayWebViewActivity a) {
        activity = a;
    }
    
    @Override
    public void onReceivedTitle(WebView v,  String title) {
        super.onReceivedTitle(v, title);
        // 支付宝返回标题处理
        if ("about:blank".equals(title)) {
            activity.finish();
        } else if (title.contains("22f9ede80d6b43d1bd8f0e3d16fef84f")) {
            // For example, a title of marker;;data splits into two parts and is treated as a
            // payment result page.
            String[] split = title.split(";;");
            if (null == split || split.length < 2) {
                activity.finish();
            } else {
                // 支付结果通知；支付乐观处理，认为点击支付结果页面返回即为支付成功
                EventBus.getDefault().post(new PayResultEvent(activity.getOrderTrade(), false, true));
                activity.finish();
            }
        }
    }
}
