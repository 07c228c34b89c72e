/*
 * Shows the confirmation page for a registration that succeeded but cannot be paid in the app.
 * initLayout wires the toolbar home menu and subscribes to user status so that a logout finishes
 * the page. When the intent holds a nonzero regId, it fills a subtitle and notice from a dynamic
 * config entry and arms the detail button through CantPayDetailClickListener. That listener reads
 * regId back through the static getRegId.
 */
package com.wellebex.register.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.view.RoundCornerButton;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

/**
 * 无法支付的预约挂号成功页面
 */
public class RegSuccessCantPayActivity extends WellebexBaseActivity implements IUserStatusListener {


    @InjectView
    private TextView regTvSubTitle;

    @InjectView
    private CustomNoticeView wellebexNoticeView;

    @InjectView
    private RoundCornerButton regBtnRegDetail;

    @InjectView
    private Toolbar wellebexToolBar;

    private long regId;

    /**
     * 供按钮点击事件读取挂号id
     */
    static long getRegId(RegSuccessCantPayActivity activity) {
        return activity.regId;
    }

    /**
     * 设置页面layoutId
     */
    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_reg_success_cant_pay_v1;
    }


    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        WellebexUserManager.getInstance().register(this);
        wellebexToolBar.inflateMenu(R.menu.wellebex_menu_home);
        wellebexToolBar.setOnMenuItemClickListener(new CantPayMenuClickListener(this));

        if (getInitData()) {
            try {
                // The config value is parsed as a JSON object with optional topReminder and
                // bottomReminder strings, and the null defaults make an absent key come back as
                // null.
                String notice = DynamicConfigUtil.getSysConfig("register", "3", "reminderRegNoPay");
                //获取布局可变数据修改布局
                BaseJSONObject param = new BaseJSONObject(notice);
                String topReminder = param.optString("topReminder", null);
                String bottomReminder = param.optString("bottomReminder", null);
                // A blank or missing topReminder hides the subtitle with GONE, so it takes no
                // layout space.
                if (!Handler_String.isBlank(topReminder)) {
                    regTvSubTitle.setText(topReminder);
                } else {
                    regTvSubTitle.setVisibility(View.GONE);
                }
                wellebexNoticeView.setContent(bottomReminder);
            } catch (Exception e) {
                regTvSubTitle.setVisibility(View.GONE);
            }
            //注册详情
            regBtnRegDetail.setOnClickListener(viewOnClickListener);

        }
    }


    private boolean getInitData() {
        Intent intent = getIntent();
        if (intent != null) {
            regId = intent.getLongExtra("regDetailId", 0);
        }
        // A zero or missing regDetailId skips the config lookup and leaves the detail button
        // unwired.
        return regId != 0;
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        regId = savedInstanceState.getLong("regDetailId", 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("regDetailId", regId);
        super.onSaveInstanceState(outState);
    }



    OnClickEffectiveListener viewOnClickListener = new CantPayDetailClickListener(this);

    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {
        // Logout from any source finishes the page.
        this.finish();
    }


    @Override
    public void onDestroy() {
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }
}
