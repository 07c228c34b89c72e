package com.wellebex.article.v1.fragment.base;

import com.ali.fixHelper;
import com.wellebex.article.v1.listener.IArticleWebViewListener;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.bridge.view.CustomWebView;

/**
 * Holds the page address and web view shared by article fragments. DiscoverFragment fills
 * articleUrl in initLayout.
 */
public class ArticleDetailFragment extends WellebexBaseFragment implements IArticleWebViewListener {

    /**
     * Null until a subclass assigns it. DiscoverFragment treats a blank value as not yet resolved.
     */
    protected String articleUrl;

    @InjectView
    protected CustomWebView articleWebView;

    static {
        fixHelper.fixfunc(new int[]{6455, 6456, 6457, 6458, 6459, 6460});
    }


    native public CustomWebView getCustomWebView();
    
    native protected int getLayoutId();
    
    native protected void initLayout();
    
    native public void onDestroy();
    
    native protected void initSettingAndLoadUrl(String articleWebviewClient, String articleWebChromeClient, String articleJavascriptInterface);

}
