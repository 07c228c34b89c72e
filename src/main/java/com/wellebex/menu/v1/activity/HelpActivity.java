/*
 * Shows help content in a web view whose address comes from the server. initLayout sets the
 * toolbar and starts the request under a progress dialog. HelpMsgListener then ends the progress
 * and picks the success, empty or fail view from the result. A failed load turns the fail view
 * into a retry control that calls getHelpMsg again, and onDestroy releases the web view before the
 * base class tears down.
 */
package com.wellebex.menu.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.SystemRequestManager;
import com.wellebex.netbus.v1.response.menu.HelpMsgRes;

import java.util.List;

/**
 * 帮助页
 */
public class HelpActivity extends WellebexBaseActivity {

    /**
     * Receives the URL taken from the help response and is destroyed in onDestroy.
     */
    @InjectView
    CustomWebView helpContentWebview;

    @InjectView
    private Toolbar wellebexToolBar;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_help_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        getHelpMsg();
    }

    /**
     * 获取帮助信息
     */
    private void getHelpMsg() {
        // Shown again on each retry, because the fail view's click handler re-enters this method.
        this.showProgressDialog(this);
        SystemRequestManager.getMenuHelpRes(this, new HelpMsgListener(this));
    }

    /**
     * As an inner class it also reaches the outer activity's fields such as helpContentWebview;
     * helpActivity holds the same instance that getHelpMsg passes in as this.
     */
    private class HelpMsgListener implements IHttpRequestListener<HelpMsgRes> {

        final HelpActivity helpActivity;

        HelpMsgListener(HelpActivity context) {
            helpActivity = context;
        }

        @Override
        public void onSuccess(HelpMsgRes data, List<HelpMsgRes> dataList, String jsonStr) {
            helpActivity.endProgress();
            // A null response and a blank cateValue both fall to the empty view, so loadUrl only
            // receives a value that Handler_String.isBlank rejects as blank.
            if (data != null && !Handler_String.isBlank(data.getCateValue())) {
                helpActivity.setViewByStatus(SUCCESS_VIEW);
                helpContentWebview.loadUrl(data.getCateValue());
            } else {
                helpActivity.setViewByStatus(EMPTY_VIEW);
            }
        }

        @Override
        public void onFail(String errorCode, String failMsg) {
            helpActivity.endProgress();
            helpActivity.setViewByStatus(FAIL_VIEW).setOnClickListener(new
                                        OnClickEffectiveListener() {
                                            public void onClickEffective(View v) {
                                                // Switches to the loading view before re-requesting,
                                                // so the fail view does not stay up while the retry
                                                // runs.
                                                helpActivity.setViewByStatus(LOADING_VIEW);
                                                HelpActivity.this.getHelpMsg();
                                            }
                                        });
        }
    }

    @Override
    public void onDestroy() {
        if (helpContentWebview != null) {
            helpContentWebview.onDestroy();
        }
        super.onDestroy();
    }
}
