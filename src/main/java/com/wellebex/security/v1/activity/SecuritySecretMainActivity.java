package com.wellebex.security.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ali.fixHelper;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.ui.switchbtn.ToggleButton;

/**
 * 功能描述：密保问题管理页面
 *
 */
public class SecuritySecretMainActivity extends WellebexBaseActivity implements IUserStatusListener {
    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private CustomNoticeView wellebexNoticeView;
    /**
     * This container is shown only when the set-status query reports that questions exist, and
     * hidden otherwise.
     */
    @InjectView
    View securitySecretLLContainer;//密保问题container
    @InjectView
    private View securitySecretTvReset;//修改密保问题
    @InjectView
    ToggleButton securitySecretTbSwitch;//密保问题开关
    OnClickEffectiveListener viewOnClickListener;//View点击事件
    /**
     * This flag decides whether switching on sends the request directly or opens user
     * authentication first.
     */
    boolean hasSettedQuestion;//是否已设置过安全问题

    // 方法实现由热修复框架在运行时注册
    static {
        fixHelper.fixfunc(new int[]{81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 91});
    }

    @Override
    protected native int getLayoutId();

    @Override
    protected native void initLayout();

    @Override
    public native void onResume();

    /**
     * 获取安全问题开关状态
	 *
     */
    final native void getQuestionSwitchStatus();

    /**
     * 设置安全问题开关状态
	 *
	 * @param openStatusTo 是否开启
     */
    final native void setSwitchStatus(boolean openStatusTo);

    /**
     * 查询用户安全问题是否设置过
	 *
     */
    final native void getQuestionSettedStatus();

    /**
     * 处理请求失败后的事件
	 *
     */
    final native void doFailEvent();

    @Override
    public native void onUserLogin();

    @Override
    public native void onUserLogout();

    @Override
    protected native void onDestroy();
}
