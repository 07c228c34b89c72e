/*
 * Shows the confirmation page after a registration succeeds with no payment step. initLayout wires
 * the toolbar home menu and subscribes to user status so that a logout finishes the page. When the
 * intent carries a nonzero regId, it also fills the notice by appointment type and arms the detail
 * button through RegSuccessDetailClickListener. onDestroy drops the user-status subscription.
 */
package com.wellebex.register.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.view.RoundCornerButton;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

/**
 * 预约挂号成功页面
 */
public class RegSuccessActivity extends WellebexBaseActivity implements IUserStatusListener {

    @InjectView
    private TextView regTvTitle;

    @InjectView
    private CustomNoticeView wellebexNoticeView;

    @InjectView
    private RoundCornerButton regBtnSelfReport;//问卷调查按钮

    @InjectView
    private RoundCornerButton regBtnRegDetail;

    @InjectView
    private Toolbar wellebexToolBar;

    private long regId;
    private int regType;

    /**
     * 供按钮点击事件读取挂号id
     */
    static long getRegId(RegSuccessActivity activity) {
        return activity.regId;
    }

    /**
     * 设置页面layoutId
     */
    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_reg_success_v1;
    }


    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        WellebexUserManager.getInstance().register(this);
        wellebexToolBar.inflateMenu(R.menu.wellebex_menu_home);
        wellebexToolBar.setOnMenuItemClickListener(new RegSuccessMenuClickListener(this));

        if (getInitData()) {
            // regType 1 selects the before-scheduled reminder, and any other value, including the
            // -1 default, selects the after-scheduled one.
            wellebexNoticeView.setContent("register", "3", regType == 1 ? "reminderBeforeScheduledReg" : "reminderAfterScheduledReg");
            //注册详情
            regBtnRegDetail.setOnClickListener(viewOnClickListener);
        }
    }

    private boolean getInitData() {
        Intent intent = getIntent();
        if (intent != null) {
            regId = intent.getLongExtra("regDetailId", 0);
            regType = intent.getIntExtra("appointmentDayType", -1);
        }
        // A missing or zero regDetailId leaves the notice unset and the detail button without a
        // listener.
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


    /**
     * Built when the activity is constructed, so the listener already holds this page when
     * initLayout attaches it.
     */
    OnClickEffectiveListener viewOnClickListener = new RegSuccessDetailClickListener(this);

    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {
        this.finish();
    }


    @Override
    public void onDestroy() {
        // Unregisters the listener registered in initLayout so the manager no longer calls back
        // into a destroyed page.
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }
}
