/*
 * Displays a statement passed in by the launching intent, either as a web page or as plain text.
 * initLayout reads the URL, text and title through getInitData. It then builds a web view when the
 * URL is non-blank and otherwise a text view holding the text. initBundle and onSaveInstanceState
 * keep the same three values under the MenuContants keys across recreation.
 */
package com.wellebex.menu.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.core.util.Handler_String;
import com.wellebex.menu.v1.contants.MenuContants;
import com.wellebex.menu.v1.web.MenuAdvertWebClient;

import java.util.HashMap;

/**
 * 声明
 */
public class StatementActivity extends WellebexBaseActivity {

    /**
     * A non-blank URL selects the web view, and statementContent is then not shown at all.
     */
    private String statementUrl;
    private String statementContent;
    private String title;

    private TextView statementContentTv;
    private CustomWebView statementContentWebview;

    @InjectView
    private LinearLayout wellebexWholeView;

    @InjectView
    private Toolbar wellebexToolBar;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_statement_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        // getInitData returns false only when there is no intent, and then no content view is
        // added.
        if (getInitData()) {
            if (!Handler_String.isBlank(statementUrl)) {
                // Only one of the two content views is ever created, inflated without a parent and
                // then added to fill wellebexWholeView. This is why onDestroy null-checks the web
                // view.
                statementContentWebview = (CustomWebView) getLayoutInflater().inflate(R.layout
                        .wellebex_include_statement_webview_v1, null);
                wellebexWholeView.addView(statementContentWebview, ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                HashMap<String, String> headMap = new HashMap<String, String>();
                // no-cache is the standard HTTP request directive asking caches to revalidate
                // instead of serving a stored copy; the map is set before loadUrl runs.
                headMap.put("Cache-Control", "no-cache");
                statementContentWebview.setHeader(headMap);

                statementContentWebview.setWebViewClient(new MenuAdvertWebClient());
                statementContentWebview.loadUrl(statementUrl);
            } else {
                statementContentTv = (TextView) getLayoutInflater().inflate(R.layout
                        .wellebex_include_statement_textview_v1, null);
                wellebexWholeView.addView(statementContentTv, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                statementContentTv.setText(statementContent);
            }
        }
    }

    /**
     * 读取传入的数据
     */
    private boolean getInitData() {
        boolean result = false;
        Intent dataIntent = getIntent();
        if (dataIntent != null) {
            statementUrl = dataIntent.getStringExtra(MenuContants.BUNDLE_DATA_MENU_STATEMENT_URL);
            statementContent = dataIntent.getStringExtra(MenuContants.BUNDLE_DATA_MENU_STATEMENT_CONTENT);
            title = dataIntent.getStringExtra(MenuContants.BUNDLE_DATA_MENU_STATEMENT_TITLE);
            // The title is applied even when the extra is null, and the flag becomes true as soon
            // as an intent exists, whatever its extras hold.
            setTitle(title);
            result = true;
        }
        return result;
    }


    @Override
    protected void initBundle(Bundle savedInstanceState) {
        // Reads the bundle without a null check, so this relies on being called with a non-null
        // savedInstanceState.
        statementUrl = savedInstanceState.getString(MenuContants.BUNDLE_DATA_MENU_STATEMENT_URL);
        statementContent = savedInstanceState.getString(MenuContants
                .BUNDLE_DATA_MENU_STATEMENT_CONTENT);
        title = savedInstanceState.getString(MenuContants.BUNDLE_DATA_MENU_STATEMENT_TITLE);
        setTitle(title);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the same three values that getInitData reads, under the same keys, so initBundle
        // can restore them.
        outState.putString(MenuContants.BUNDLE_DATA_MENU_STATEMENT_URL, statementUrl);
        outState.putString(MenuContants.BUNDLE_DATA_MENU_STATEMENT_CONTENT, statementContent);
        outState.putString(MenuContants.BUNDLE_DATA_MENU_STATEMENT_TITLE, title);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        if (statementContentWebview != null) {
            statementContentWebview.onDestroy();
        }
        super.onDestroy();
    }
}
