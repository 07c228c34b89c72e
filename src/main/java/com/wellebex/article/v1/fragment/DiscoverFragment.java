/*
 * Shows the discover page, an article screen that takes its address from dynamic configuration
 * instead of the fragment arguments and sits inside pull-to-refresh. initLayout sizes the spacer,
 * wires the refresh listener and builds articleUrl. It then hands the web client and JS interface
 * names from string resources to the inherited initSettingAndLoadUrl, which loads the page.
 * onRefresh reloads that same articleUrl, rebuilding it first when it is blank, and stops the
 * spinner a second later.
 */
package com.wellebex.article.v1.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.wellebex.R;
import com.wellebex.article.v1.fragment.base.ArticleDetailFragment;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.manager.WellebexServerManager;

public class DiscoverFragment extends ArticleDetailFragment implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView
    private SwipeRefreshLayout articleSwipeRefreshView;

    @InjectView
    private View articleDivideSpace;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_discover_detail_v1;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void initLayout() {
        //设置tool bar高度
        articleDivideSpace.getLayoutParams().height = mParent.getToolBarHeight();


        articleSwipeRefreshView.setColorSchemeColors(getResources().getColor(R.color.wellebex_app_color_primary));
        articleSwipeRefreshView.setOnRefreshListener(this);

        //webview使用软件层渲染
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT && getCustomWebView() != null) {
            getCustomWebView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        String articleWebviewClient = null;
        // The chrome client name stays null, so initSettingAndLoadUrl builds no chrome client and
        // leaves the web view's own in place.
        String articleWebChromeClient = null;
        String articleJavascriptInterface = null;

        //获取发现模块url
        try {
            String config = DynamicConfigUtil.getSysConfig("other",
                    "2",
                    "otherFoundWebAddr");
            // The configured address is a format string filled with getWellebexHosId(). If the
            // lookup or formatting throws, the error is only logged and articleUrl keeps its
            // earlier value.
            articleUrl = String.format(config, WellebexServerManager.getWellebexHosId());
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
        }

        // A failing lookup is only logged. A name still null means no such object is built, and
        // without a web view client no JS interface is attached.
        try {
            articleWebviewClient = getString(R.string.wellebex_article_module_advert_webviewclient);
            articleJavascriptInterface = getString(R.string.wellebex_article_module_advert_javascriptinterface);
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
        }
        initSettingAndLoadUrl(articleWebviewClient, articleWebChromeClient, articleJavascriptInterface);
    }

    @Override
    public void onRefresh() {
        try {
            // A blank address, for instance after the config lookup in initLayout failed, is
            // rebuilt from the same config entry before loading.
            if (Handler_String.isBlank(articleUrl)) {

                String config = DynamicConfigUtil.getSysConfig("other",
                        "2",
                        "otherFoundWebAddr");
                articleUrl = String.format(config, WellebexServerManager.getWellebexHosId());
            }
            articleWebView.loadNorUrl(articleUrl);
        }
        catch (Exception e){
            // If the config lookup, the formatting or the load throws, the current page is
            // reloaded instead.
            articleWebView.reload();
        }
        // 延迟结束刷新状态
        new Handler().postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                articleSwipeRefreshView.setRefreshing(false);
            }
        }, 1000);
    }
}
