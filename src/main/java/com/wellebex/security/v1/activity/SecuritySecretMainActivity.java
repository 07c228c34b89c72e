/*
 * Shows whether security questions are enabled for the user and lets the user change it. Each
 * resume runs a two-step refresh: the switch-status query, then the question-set query, each
 * answered by its own listener. Success ends in the success view, and any failure ends in a retry
 * view. The toggle and the reset entry share one click listener, and package-private fields let
 * these listeners update the toggle, the container and the set flag.
 */
package com.wellebex.security.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.UserSecurityRequestManager;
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
    @InjectView
    View securitySecretLLContainer;//密保问题container
    @InjectView
    private View securitySecretTvReset;//修改密保问题
    @InjectView
    ToggleButton securitySecretTbSwitch;//密保问题开关
    OnClickEffectiveListener viewOnClickListener;//View点击事件
    boolean hasSettedQuestion;//是否已设置过安全问题

    // 方法实现原由热修复框架在运行时注册, 现为Java实现; 本类不用匿名类(名字与 $1-$5 文件相同)
    static {
        fixHelper.fixfunc(new int[]{81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 91});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_security_secret_main_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        WellebexUserManager.getInstance().register(this);
        wellebexNoticeView.setContent(getString(R.string.wellebex_security_secret_notice));
        // One listener serves both views and tells them apart by view id.
        viewOnClickListener = new SecuritySecretMainClickListener(this);
        securitySecretTbSwitch.setOnClickListener(viewOnClickListener);
        securitySecretTvReset.setOnClickListener(viewOnClickListener);
        initWholeView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从身份验证、设置密保返回时重新查询
        getQuestionSwitchStatus();
    }

    /**
     * 获取安全问题开关状态
	 *
     */
    final void getQuestionSwitchStatus() {
        // Progress started here spans two requests. It is ended by QuestionSettedRequestListener
        // on success or by doFailEvent.
        startProgress();
        UserSecurityRequestManager.getSecretQuestionSwitchRes(this, new SecretSwitchStatusRequestListener(this));
    }

    /**
     * 设置安全问题开关状态
	 *
	 * @param openStatusTo 是否开启
     */
    final void setSwitchStatus(boolean openStatusTo) {
        showProgressDialog(this);
        // The server takes 1 for on and 0 for off. The toggle itself is moved only by
        // SecretSwitchRequestListener after a success.
        UserSecurityRequestManager.setSecretQuestionSwitchRes(this, openStatusTo ? 1 : 0, new SecretSwitchRequestListener(this, openStatusTo));
    }

    /**
     * 查询用户安全问题是否设置过
	 *
     */
    final void getQuestionSettedStatus() {
        // Starts no progress of its own because it runs inside the refresh begun by
        // getQuestionSwitchStatus.
        UserSecurityRequestManager.getSecretQuestionSettedRes(this, new QuestionSettedRequestListener(this));
    }

    /**
     * 处理请求失败后的事件
	 *
     */
    final void doFailEvent() {
        endProgress();
        // The failure view becomes a retry target that reruns the full refresh.
        setViewByStatus(FAIL_VIEW).setOnClickListener(new SecretMainRetryClickListener(this));
    }

    @Override
    public void onUserLogin() {
    }

    @Override
    public void onUserLogout() {
        finish();
    }

    @Override
    protected void onDestroy() {
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }
}
