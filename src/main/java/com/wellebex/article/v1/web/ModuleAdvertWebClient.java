package com.wellebex.article.v1.web;

import android.webkit.WebView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.article.v1.web.entity.response.JsResultEntity;
import com.wellebex.bridge.view.web.WellebexJavascriptInterface;
import com.wellebex.bridge.view.web.WellebexWebViewClient;
import com.wellebex.core.jsbridge.WellebexBridgeHandler;
import com.wellebex.core.jsbridge.WellebexCallBackFunction;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.jsbridge.WellebexMessage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleAdvertWebClient extends WellebexWebViewClient {
    private List<WellebexMessage> startupMessage;
    /**
     * Callbacks waiting for the page. They are keyed by the callback id from callHandler (for
     * example JAVA_CB_1_ followed by the current millis), or by _fetchQueue while a queue fetch is
     * pending. ReceivedMessageCallback also reads and removes entries here.
     */
    Map<String, WellebexCallBackFunction> responseCallbacks;
    /**
     * Answers requests whose handler name is empty or unregistered with a failed JsResultEntity.
     */
    WellebexBridgeHandler defaultHandler;
    /**
     * Handlers by name. This map is shared with ReceivedMessageCallback, which looks up incoming
     * requests here.
     */
    Map<String, WellebexBridgeHandler> messageHandlers;

    /**
     * Counter that keeps callback ids unique within this client, since the time suffix alone could
     * repeat within one millisecond.
     */
    private long uniqueId=0;

    static {
        fixHelper.fixfunc(new int[]{5039, 5040, 5041, 5042, 5043, 5044, 5045, 5046, 5047, 5048, 5049, 5050, 5051});
    }


    public ModuleAdvertWebClient() {
        responseCallbacks = new HashMap<String, WellebexCallBackFunction>();
        messageHandlers = new HashMap<String, WellebexBridgeHandler>();
        // Messages queued before the page's bridge script runs wait here until onPageFinished.
        startupMessage = new ArrayList<WellebexMessage>();
        defaultHandler = (data, function) -> function.onCallBack(new JsResultEntity(false, "Not Support Now").toJsonString());
    }

    /** The page asks for its queued messages by loading this address. */
    private static final String SCHEME_QUEUE = "wellebex://__QUEUE_MESSAGE__/";
    /** The page hands back a function's result as wellebex://return/{function}/{url-encoded data}. */
    private static final String SCHEME_RETURN = "wellebex://return/";
    /**
     * Any address under this scheme other than SCHEME_RETURN makes shouldOverrideUrlLoading fetch
     * the page's queue.
     */
    private static final String SCHEME = "wellebex://";
    private static final String JS_FETCH_QUEUE = "javascript:WellebexJSBridge._fetchQueue();";
    /**
     * Key under which the queue-fetch callback is stored. It must match the function segment the
     * page puts in its return address.
     */
    private static final String JS_FETCH_QUEUE_NAME = "_fetchQueue";
    private static final String JS_HANDLE_MESSAGE = "javascript:WellebexJSBridge._handleMessageFromNative('%s');";

    public void registerHandler(String handlerName, WellebexBridgeHandler handler) {
        // A null handler is ignored, and a second handler under the same name replaces the first.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, String data, WellebexCallBackFunction callBack) {
        WellebexMessage message = new WellebexMessage();
        if (callBack != null) {
            // Only a message with a callback gets an id. Without one the message carries no id, so
            // no reply can be matched to it.
            String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(callbackId, callBack);
            message.setCallbackId(callbackId);
        }
        message.setHandlerName(handlerName);
        message.setData(data);
        queueMessage(message);
    }

    /** Injects the page side of the bridge (res/raw/wellebex_article_bridge.js). */
    private void loadLocalJs() {
        if (customWebView == null || context == null) {
            return;
        }
        try {
            InputStream in = context.getResources().openRawResource(R.raw.wellebex_article_bridge);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // read returns -1 at the end of the stream, and the loop also stops on 0.
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            in.close();
            customWebView.getWebView().loadUrl("javascript:" + out.toString("UTF-8"));
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
        }
    }

    private void fetchQueue(String res, WellebexCallBackFunction responseCallback) {
        // The callback is stored under a fixed key, so a second fetch before the first returns
        // replaces the pending callback.
        responseCallbacks.put(JS_FETCH_QUEUE_NAME, responseCallback);
        if (customWebView != null) {
            customWebView.getWebView().loadUrl(res);
        }
    }

    final void queueMessage(WellebexMessage wellebexMessage) {
        if (startupMessage != null) {
            startupMessage.add(wellebexMessage);
        } else {
            dispatchMessage(wellebexMessage);
        }
    }

    private void dispatchMessage(WellebexMessage wellebexMessage) {
        if (customWebView == null) {
            return;
        }
        // The JSON goes into a single-quoted JavaScript string.
        String json = wellebexMessage.toJson().replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        customWebView.getWebView().loadUrl(String.format(JS_HANDLE_MESSAGE, json));
    }

    private void flushMessageQueue() {
        fetchQueue(JS_FETCH_QUEUE, new ReceivedMessageCallback(this));
    }

    private void handlerReturnData(String url) {
        String rest = url.substring(SCHEME_RETURN.length());
        int slash = rest.indexOf('/');
        String function = slash < 0 ? rest : rest.substring(0, slash);
        String data = slash < 0 ? "" : rest.substring(slash + 1);
        try {
            // On a decoding failure the raw, still-encoded data is passed on.
            data = URLDecoder.decode(data, "UTF-8");
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
        }
        // Because remove is used, each callback fires at most once, and an unknown function name
        // is ignored.
        WellebexCallBackFunction callBack = responseCallbacks.remove(function);
        if (callBack != null) {
            callBack.onCallBack(data);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // The script is injected on every finished page, before the waiting messages, so the
        // page's handler function exists when they arrive.
        loadLocalJs();
        // The bridge now exists in the page: send what waited for it, then send at once.
        List<WellebexMessage> waiting = startupMessage;
        // Only the first finished page drains the queue. From then on startupMessage stays null
        // and queueMessage dispatches directly, even while a later page is loading.
        startupMessage = null;
        if (waiting != null) {
            for (WellebexMessage message : waiting) {
                dispatchMessage(message);
            }
        }
    }

    @Override
    public void onDestroy() {
        // After this startupMessage is null, so later messages go straight to dispatchMessage.
        responseCallbacks.clear();
        messageHandlers.clear();
        startupMessage = null;
        super.onDestroy();
    }

    @Override
    public void setJavascriptInterface(WellebexJavascriptInterface wellebexJavascriptInterface) {
        super.setJavascriptInterface(wellebexJavascriptInterface);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        // This is checked before SCHEME, since return addresses start with that scheme too.
        if (url.startsWith(SCHEME_RETURN)) {
            handlerReturnData(url);
            // Returning true keeps the web view from navigating to the bridge address.
            return true;
        }
        if (url.startsWith(SCHEME)) {
            flushMessageQueue();
            return true;
        }
        // Other addresses open in this web view.
        return false;
    }

}
