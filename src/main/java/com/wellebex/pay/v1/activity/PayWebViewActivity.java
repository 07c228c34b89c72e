/*
 * Shows the web payment form in a WebView and reports the outcome over EventBus. initLayout reads
 * the form HTML and order number from the intent, attaches PayWebChromeClient and PayWebClient,
 * and loads the form as base64 data. Those clients and the back key post a PayResultEvent for
 * orderTrade and finish the activity. It also registers with WellebexUserManager so a logout
 * closes the page, and unregisters in onDestroy.
 */
package com.wellebex.pay.v1.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Base64;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.pay.v1.event.PayResultEvent;

import java.nio.charset.Charset;

import de.greenrobot.event.EventBus;

/**
 * 支付宝网页版支付
 *
 */
public class PayWebViewActivity extends WellebexBaseActivity implements
        IUserStatusListener {

    private static final String KEY_WORD_ABOUT_BLANK = "about:blank";

    private static final String KEY_WORD_FINISH = "22f9ede80d6b43d1bd8f0e3d16fef84f";

    private static final String KEY_WORD_SUCCESS_T = "is_success=T";

    /**
     * HTML form from the "payUrl" extra; it is loaded as page content, not navigated to as a URL.
     */
    private String gatewayForm;
    
    private String orderTrade;

    @InjectView
    private WebView payWebview;
    
    /**
     * Created at field initialization, so it exists before initWebSetting attaches it.
     */
    WebChromeClient wcc = new PayWebChromeClient(PayWebViewActivity.this);

    /** 订单号，供网页回调使用 */
    String getOrderTrade() {
        // Null when the intent carried no "payTrade" extra.
        return orderTrade;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_pay_web_v1;
    }

    @Override
    protected boolean isTransparentMode() {
        return false;
    }

    @Override
    protected void initLayout() {
        // 注册登录监听事件
        WellebexUserManager.getInstance().register(this);

        // Must run before the load below, which uses gatewayForm.
        getBundleData();
        // webview设置
        initWebSetting();

        // A null or empty form leaves the WebView blank.
        if (!Handler_String.isEmpty(gatewayForm)) {
            // Base64 with NO_WRAP yields one line, and encoding keeps characters such as '#' or
            // '%' in the form from being misread by loadData.
            String encodedForm = Base64.encodeToString(
                    gatewayForm.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
            payWebview.loadData(encodedForm, "text/html; charset=UTF-8", "base64");
        }
    }

    /**
     * 获取bundle数据
     */
    private void getBundleData() {
        Intent intent = getIntent();
        if (null != intent) {
            gatewayForm = intent.getStringExtra("payUrl");
            orderTrade = intent.getStringExtra("payTrade");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSetting() {
        WebSettings webSetting = payWebview.getSettings();
        // 设置排版算法
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置UseWideViewport属性为true，则无论页面有多宽，都可以完整显示它。
        webSetting.setUseWideViewPort(true);
        // LoadWithOverviewMode属性配合
        // setUseWideViewPort方法使用，增加LoadWithOverviewMode属性设置,则可以设置WebView是使用SingleColumnLayoutAlgorithm还是NarrowColumnLayoutAlgorithm算法来显示自己的布局，前者能得到正常的宽，而后者能显示所有的内容。
        webSetting.setLoadWithOverviewMode(true);
        // 是否支持js
        webSetting.setJavaScriptEnabled(true);
        // 设置是否允许webview使用GeoLocation对象
        webSetting.setGeolocationEnabled(true);
        // 开启DomStorage缓存,追加localStorage
        webSetting.setDomStorageEnabled(true);

        payWebview.requestFocus();
        payWebview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        
        payWebview.setWebChromeClient(wcc);
        payWebview.setWebViewClient(new PayWebClient(PayWebViewActivity.this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is treated as the end of payment: it posts the same optimistic success event as the
        // web clients and closes the page, rather than stepping back through WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 支付结果乐观处理,EventBus发送消息到支付结果接收处
            EventBus.getDefault().post(new PayResultEvent(orderTrade, false, true));
            finish();
            
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUserLogin() {
    }

    @Override
    public void onUserLogout() {
        // Logging out closes the payment page.
        finish();
    }

    @Override
    protected void onDestroy() {
        // 去掉登录监听
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }
    

}
