package com.wellebex.article.v1.web;

import android.webkit.WebView;

import com.ali.fixHelper;
import com.wellebex.bridge.view.web.WellebexJavascriptInterface;
import com.wellebex.bridge.view.web.WellebexWebViewClient;
import com.wellebex.core.jsbridge.WellebexBridgeHandler;
import com.wellebex.core.jsbridge.WellebexCallBackFunction;
import com.wellebex.core.jsbridge.WellebexMessage;

import java.util.List;
import java.util.Map;

/**
 * Web view client that holds the JS bridge state. ReceivedMessageCallback reads the
 * package-private maps and defaultHandler directly.
 */
public class ModuleAdvertWebClient extends WellebexWebViewClient {
    private List<WellebexMessage> startupMessage;
    /**
     * Keyed by callback id. An entry is removed when its response arrives, so each callback fires
     * at most once.
     */
    Map<String, WellebexCallBackFunction> responseCallbacks;
    /**
     * Handles incoming requests whose handler name is empty or not registered in messageHandlers.
     */
    WellebexBridgeHandler defaultHandler;
    Map<String, WellebexBridgeHandler> messageHandlers;

    private long uniqueId=0;

    static {
        fixHelper.fixfunc(new int[]{5039, 5040, 5041, 5042, 5043, 5044, 5045, 5046, 5047, 5048, 5049, 5050, 5051});
    }


    public ModuleAdvertWebClient() {
    }


    native public void registerHandler(String handlerName, WellebexBridgeHandler handler);
    native public void callHandler(String handlerName, String data, WellebexCallBackFunction callBack);

    native private void loadLocalJs();

    native private void fetchQueue(String res, WellebexCallBackFunction responseCallback);
    native final void queueMessage(WellebexMessage wellebexMessage);

    native private void dispatchMessage(WellebexMessage wellebexMessage);

    native private void flushMessageQueue();

    native private void handlerReturnData(String url);

    native public void onPageFinished(WebView webView, String url);

    native public void onDestroy();
    
    native public void setJavascriptInterface(WellebexJavascriptInterface wellebexJavascriptInterface);
        
    native public boolean shouldOverrideUrlLoading(WebView view, String url);

}
