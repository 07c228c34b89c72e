/*
 * Frame that stacks a WebView, a hidden failure view and a hidden loading indicator, and manages
 * loading pages into the WebView. Pages arrive in two ways: loadUrl fetches the HTML itself
 * through CloudUtil with REST headers and shows the indicator; on success it passes the text to
 * loadDataWithBaseURL, and on failure it can reveal a tap-to-retry failure view. loadNorUrl lets
 * the WebView load the URL directly with freshly built headers and remembers the first such URL
 * for reload. A thin bar inside the WebView tracks load progress and follows scrolling.
 */
package com.wellebex.bridge.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.view.web.WellebexWebChromeClient;
import com.wellebex.bridge.view.web.WellebexWebViewClient;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_System;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.net.util.URLUtil;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;

import java.util.HashMap;
import java.util.List;

public class CustomWebView extends FrameLayout
{

    /**
     * Horizontal bar placed inside the WebView; it is positioned with AbsoluteLayout parameters so
     * it can be moved to the scroll offset.
     */
    private ProgressBar progressBar;

    private WebView customWebView = null;

    /**
     * The client currently installed on the WebView; it is kept so onDestroy can release it.
     */
    private WellebexWebViewClient webViewClient = null;

    /**
     * Headers for loadUrl's fetch. loadUrl builds them once if null and then reuses them, while
     * loadNorUrl replaces them on every call.
     */
    private HashMap<String, String> header = null;

    private View failView;

    /**
     * failview标志
     */
    private boolean useFailView = true;

    /**
     * 进度信息view
     */
    private View progressView;

    /**
     * 原始链接信息
     */
    private String originalUrl;

    /**
     * Built in code with no attributes, so isFill stays false and the WebView wraps its content
     * height.
     */
    public CustomWebView(Context context) {
        super(context);
        initWebView(null);
    }

    public CustomWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initWebView(attrs);
    }

    /**
     * Child order matters: the WebView is added first, then the failure view and the loading
     * indicator, so the latter two are drawn on top of the page when visible.
     */
    private void initWebView(AttributeSet attrs)
    {
        TypedArray a = getContext()
                .obtainStyledAttributes(attrs, R.styleable.CustomWebView);
        boolean isFill = a.getBoolean(R.styleable.CustomWebView_isFill, false);

        a.recycle();
        // When attributes exist they are also passed to the inner WebView, so XML settings meant
        // for it take effect there.
        if (attrs!=null){
            customWebView = new WebView(getContext(),attrs) {
                @Override
                protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                    super.onScrollChanged(l, t, oldl, oldt);
                    // Keeps the progress bar at the visible top edge while the page scrolls.
                    resetProgressBar(l, t);
                }
            };
        }else {
            customWebView = new WebView(getContext()) {
                @Override
                protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                    super.onScrollChanged(l, t, oldl, oldt);
                    // Keeps the progress bar at the visible top edge while the page scrolls.
                    resetProgressBar(l, t);
                }
            };
        }
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // Width -1 means MATCH_PARENT and height is 3 pixels, placed at 0,0; WebView lays out its
        // children with these absolute parameters.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(-1, 3, 0, 0));
        customWebView.addView(progressBar);

        initWebViewSetting();
        // isFill chooses MATCH_PARENT height; otherwise the WebView is sized by its content.
        addView(customWebView, new LayoutParams(LayoutParams.MATCH_PARENT,isFill?LayoutParams.MATCH_PARENT:LayoutParams.WRAP_CONTENT));

        failView = LayoutInflater.from(getContext()).inflate(R.layout.wellebex_fragment_failview, null);
        // INVISIBLE rather than GONE, so the failure view keeps its layout space and only needs
        // its visibility flipped.
        failView.setVisibility(View.INVISIBLE);
        addView(failView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        progressView = LayoutInflater.from(getContext()).inflate(R.layout.wellebex_include_progressbar, null);
        MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The loading indicator sits 50dp below the top, centered horizontally.
        lp.topMargin = Handler_System.dip2px(50.0F);
        LayoutParams progressLp = new LayoutParams(lp);
        progressLp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        progressView.setVisibility(View.INVISIBLE);
        addView(progressView, progressLp);

    }

    /**
     * Scroll offsets are in content coordinates, so moving the bar to x=l, y=t keeps it at the
     * visible top-left; e.g. after scrolling down 400 px, the bar is placed at y=400.
     */
    private void resetProgressBar(int l, int t)
    {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSetting() {
        WebSettings s = customWebView.getSettings();
        s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        s.setDefaultTextEncodingName("utf-8");
        s.setLoadWithOverviewMode(true);
        s.setJavaScriptEnabled(true);
        s.setGeolocationEnabled(true);
        s.setDomStorageEnabled(true);
        s.setGeolocationEnabled(true);
        s.setUseWideViewPort(true);
        s.setSavePassword(false);
        // If reading the version or formatting the string throws, the default user agent is kept.
        try {
            String versionName = Handler_System.getAppVersionNumber();
            if (!Handler_String.isBlank(versionName)){
                // The app string, filled with the version name, is appended after the default user
                // agent, separated by one space.
                s.setUserAgentString(new StringBuilder(String.valueOf(s.getUserAgentString())).append(" ").append(getContext().getString(R.string.hundusn_webview_custom_useragent, versionName)).toString());
            }
        }catch (Exception e){

        }
        customWebView.requestFocus();
        customWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The default chrome client only drives the progress bar; setWebChromeClient replaces it.
        customWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                showProgress(newProgress);
            }
        });

        // The client gets this view and the context so it can call back into the view.
        webViewClient = new WellebexWebViewClient();
        webViewClient.setCustomWebView(this);
        webViewClient.setContext(getContext());
        customWebView.setWebViewClient(webViewClient);
    }

    /**
     * A null client is ignored and the current one stays; a new one is wired the same way as the
     * default and is the one released by onDestroy.
     */
    public void setWebViewClient(WellebexWebViewClient webViewClient){
        if (webViewClient!=null){
            this.webViewClient = webViewClient;
            webViewClient.setCustomWebView(this);
            webViewClient.setContext(getContext());
            customWebView.setWebViewClient(webViewClient);
        }
    }

    /**
     * The thin bar shows while a page loads and hides once it reaches 100.
     */
    private void showProgress(int newProgress) {
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }

    /**
     * Wraps the caller's client instead of installing it directly, so progress still moves the
     * bar. Only the callbacks listed here are forwarded; any others keep WebChromeClient's default
     * behavior. A null argument leaves the current client in place.
     */
    public void setWebChromeClient(final WellebexWebChromeClient webChromeClient){
        if (webChromeClient!=null){
            customWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onCloseWindow(WebView window) {
                    webChromeClient.onCloseWindow(window);
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return webChromeClient.onJsAlert(view, url, message, result);
                }

                @Override
                public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                    return webChromeClient.onJsBeforeUnload(view, url, message, result);
                }
                @Override
                public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                    return webChromeClient.onJsConfirm(view, url, message, result);
                }

                @Override
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                    return webChromeClient.onJsPrompt(view, url, message, defaultValue, result);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    showProgress(newProgress);
                    webChromeClient.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedIcon(WebView view, Bitmap icon) {
                    webChromeClient.onReceivedIcon(view, icon);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    webChromeClient.onReceivedTitle(view, title);
                }

                @Override
                public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
                    webChromeClient.onReceivedTouchIconUrl(view, url, precomposed);
                }
                @Override
                public void onRequestFocus(WebView view) {
                    webChromeClient.onRequestFocus(view);
                }
            });
        }
    }

    public WebSettings getWebViewSetting() {
        return customWebView.getSettings();
    }

    public WebView getWebView(){
        return customWebView;
    }

    public boolean canGoBack() {
        return customWebView.canGoBack();
    }

    public void loadUrl(String url){
        loadUrl(url,null);
    }

    /**
     * A blank URL does nothing. Otherwise the indicator is shown and any earlier failure view is
     * hidden before the fetch starts.
     */
    public void loadUrl(final String url, final BaseJSONObject param){
        if (!Handler_String.isBlank(url)){
            progressView.setVisibility(View.VISIBLE);
            failView.setVisibility(View.INVISIBLE);
            if (header==null)
                header = BaseRequestManager.getRestRequestHeader(true);
            // The HTML is fetched with CloudUtil instead of the WebView, so the request carries
            // the REST headers and the optional JSON parameters.
            CloudUtil.ajaxGet(url, param, header, getContext(), new CommonCallBack(new IHttpRequestListener<String>(){

                @Override
                public void onSuccess(String str, List<String> token, String url_ori) {
                    // The fetched HTML (the raw response: no bean class is asked for) is shown
                    // with the page URL as its base, so relative links resolve against it.
                    progressView.setVisibility(View.INVISIBLE);
                    loadDataWithBaseURL(url, url_ori);
                }

                @Override
                public void onFail(String errorCode, String errorMessage) {
                    // The indicator is hidden on both outcomes, so a failure never leaves it
                    // spinning.
                    progressView.setVisibility(View.INVISIBLE);
                    doFailEvent(url, param);
                }
            }), null);
        }
    }

    /**
     * 解析请求失败处理
     * @param url
     * @param param
     */
    private void doFailEvent(final String url, final BaseJSONObject param){
        // With the failure view turned off, a failed load leaves the area with no message and no
        // retry.
        if (useFailView) {
            failView.setVisibility(View.VISIBLE);
            failView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Retries the same fetch.
                    loadUrl(url, param);
                }
            });
        }
    }

    /**
     * Loads only URLs that are non-blank and pass URLUtil.checkUrl. The headers are rebuilt here,
     * so any set through setHeader are replaced, and phoneNo is added only when the user manager
     * has one.
     */
    public void loadNorUrl(String url){
        if (!Handler_String.isBlank(url)&&URLUtil.checkUrl(url)){
            header = BaseRequestManager.getRestRequestHeader(true);
            if (!Handler_String.isBlank(WellebexUserManager.getInstance().getPhoneNo())){
                header.put("phoneNo",WellebexUserManager.getInstance().getPhoneNo());
            }
            // Only the first URL loaded this way is remembered, so reload returns to the starting
            // page, not the latest one.
            if (originalUrl==null){
                originalUrl = url;
            }
            customWebView.loadUrl(url,header);
        }
    }

    /**
     * Data given here has no base URL, so relative links in it do not resolve against any page;
     * loadDataWithBaseURL is the variant that sets one.
     */
    public void loadData(String data) {
        customWebView.loadData(data, "text/html", "utf-8");
    }

    public void loadDataWithBaseURL(String url, String data) {
        customWebView.loadDataWithBaseURL(url, data, "text/html", "utf-8", null);
    }

    /**
     * 设置webview header信息
     * @param header
     */
    public void setHeader(HashMap<String, String> header){
        // Takes effect only for loadUrl; the next loadNorUrl call overwrites it.
        this.header = header;
    }

    /**
     * 设置是否使用失败页面
     * @param useFailView
     */
    public void setUseFailView(boolean useFailView) {
        this.useFailView = useFailView;
    }

    /**
     * 重新加载页面
     */
    public void reload(){
        // Reloads the first page opened through loadNorUrl, with freshly built headers.
        loadNorUrl(originalUrl);
    }

    /**
     * 页面销毁时需要调用
     */
    public void onDestroy() {
        // The client is released first and the reference cleared. The WebView is then stopped, its
        // children including the progress bar are removed, and it is destroyed. The field still
        // refers to the destroyed WebView, so no method that touches it may run after this.
        if (webViewClient!=null){
            webViewClient.onDestroy();
            webViewClient = null;
        }
        if (customWebView != null) {
            customWebView.stopLoading();
            customWebView.removeAllViews();
            customWebView.destroy();
        }
        this.removeAllViews();
    }

}
