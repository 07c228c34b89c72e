/*
 * Hosts a CustomWebView that shows one article page and connects the page's bridge to native code.
 * initLayout reads the address and three class names from the arguments and passes them to
 * initSettingAndLoadUrl. That method builds the clients by reflection and, when the web view
 * client is a ModuleAdvertWebClient, registers seven bridge handlers; it then loads articleUrl.
 * Subclasses can override initLayout, set articleUrl themselves and call initSettingAndLoadUrl, as
 * DiscoverFragment does. Each registered handler is kept in bridgeHandlers so that onDestroy can
 * release it before the web view is destroyed.
 */
package com.wellebex.article.v1.fragment.base;

import android.os.Bundle;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.article.v1.listener.IArticleWebViewListener;
import com.wellebex.article.v1.web.ModuleAdvertWebClient;
import com.wellebex.article.v1.web.handler.base.BaseBridgeHandler;
import com.wellebex.article.v1.web.handler.extand.CallAuthBridgeHandler;
import com.wellebex.article.v1.web.handler.function.CallMainBridgeHandler;
import com.wellebex.article.v1.web.handler.function.CallNativeBridgeHandler;
import com.wellebex.article.v1.web.handler.function.SetToolBarActionBtnBridgeHandler;
import com.wellebex.article.v1.web.handler.ui.CallConfirmBridgeHandler;
import com.wellebex.article.v1.web.handler.ui.CallPhotoBridgeHandler;
import com.wellebex.article.v1.web.handler.ui.CallToastBridgeHandler;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.bridge.view.web.WellebexJavascriptInterface;
import com.wellebex.bridge.view.web.WellebexWebChromeClient;
import com.wellebex.bridge.view.web.WellebexWebViewClient;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.util.Handler_String;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailFragment extends WellebexBaseFragment implements IArticleWebViewListener {

    /**
     * The address to load. It must be set before initSettingAndLoadUrl runs, since that method
     * loads whatever is held here.
     */
    protected String articleUrl;

    @InjectView
    protected CustomWebView articleWebView;

    static {
        fixHelper.fixfunc(new int[]{6455, 6456, 6457, 6458, 6459, 6460});
    }


    /**
     * The bridge handlers registered on the page's client, released with the page.
     */
    private List<BaseBridgeHandler> bridgeHandlers = new ArrayList<BaseBridgeHandler>();

    public CustomWebView getCustomWebView() {
        return articleWebView;
    }
    
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_article_detail_v1;
    }
    
    /**
     * The address and the class names of the web view client, chrome client and JS interface come
     * in the arguments (see ArticleDetailActivity).
     */
    protected void initLayout() {
        Bundle args = getArguments();
        // Without arguments nothing is configured and no page is loaded.
        if (args != null) {
            // The key is read exactly as "articlelUrl", so the caller must store the address under
            // that same spelling.
            articleUrl = args.getString("articlelUrl");
            initSettingAndLoadUrl(args.getString("articleWebViewClient"), args.getString("articleWebChromeClient"),
                    args.getString("articleJavascriptInterface"));
        }
    }
    
    public void onDestroy() {
        // Each handler's onDestroy drops its web view and activity references. The list is then
        // cleared so a second onDestroy does not release them again.
        for (BaseBridgeHandler handler : bridgeHandlers) {
            handler.onDestroy();
        }
        bridgeHandlers.clear();
        if (articleWebView != null) {
            articleWebView.onDestroy();
        }
        super.onDestroy();
    }
    
    /**
     * Builds the named clients (a blank or unknown name keeps the web view's own) and loads the
     * page. A ModuleAdvertWebClient gets the JS bridge handlers.
     */
    protected void initSettingAndLoadUrl(String articleWebviewClient, String articleWebChromeClient, String articleJavascriptInterface) {
        // A class name that is not a WellebexWebViewClient makes this cast throw
        // ClassCastException, which is not caught here. A null result is still passed to
        // setWebViewClient.
        WellebexWebViewClient client = (WellebexWebViewClient) newInstance(articleWebviewClient);
        articleWebView.setWebViewClient(client);
        WellebexWebChromeClient chromeClient = (WellebexWebChromeClient) newInstance(articleWebChromeClient);
        if (chromeClient != null) {
            // The chrome client gets the parent activity before it is attached to the web view.
            chromeClient.setActivity(mParent);
            articleWebView.setWebChromeClient(chromeClient);
        }
        if (client != null) {
            // The JS interface is attached only through a web view client, so with no client it is
            // never built.
            client.setJavascriptInterface((WellebexJavascriptInterface) newInstance(articleJavascriptInterface));
        }
        // The handlers are registered before the page load below, so requests the page sends after
        // loading find them in the client's handler map.
        if (client instanceof ModuleAdvertWebClient) {
            ModuleAdvertWebClient bridge = (ModuleAdvertWebClient) client;
            registerHandler(bridge, "callAuth", new CallAuthBridgeHandler(articleWebView, mParent));
            registerHandler(bridge, "callMain", new CallMainBridgeHandler(articleWebView, mParent));
            registerHandler(bridge, "callNative", new CallNativeBridgeHandler(articleWebView, mParent));
            registerHandler(bridge, "setToolBarActionBtn", new SetToolBarActionBtnBridgeHandler(articleWebView, mParent));
            registerHandler(bridge, "callConfirm", new CallConfirmBridgeHandler(articleWebView, mParent));
            registerHandler(bridge, "callPhoto", new CallPhotoBridgeHandler(articleWebView, mParent));
            registerHandler(bridge, "callToast", new CallToastBridgeHandler(articleWebView, mParent));
        }
        // The page loads even when every client name was blank.
        articleWebView.loadNorUrl(articleUrl);
    }

    /**
     * Besides registering the handler with the client, this keeps it so onDestroy can release it.
     */
    private void registerHandler(ModuleAdvertWebClient bridge, String name, BaseBridgeHandler handler) {
        bridge.registerHandler(name, handler);
        bridgeHandlers.add(handler);
    }

    /**
     * Returns null for a blank name, or when the class cannot be loaded or instantiated (for
     * example when it has no public no-argument constructor); the error is logged.
     * ModuleAdvertWebClient qualifies through its public no-argument constructor.
     */
    private static Object newInstance(String className) {
        if (Handler_String.isBlank(className)) {
            return null;
        }
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
            return null;
        }
    }

}
