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
 * 安全设置-手势密码设置
 * 
 */
public class SecurityGestureMainActivity extends WellebexBaseActivity implements IUserStatusListener {
	/**手势密码开关按钮*/
	@InjectView
	private ToggleButton securityGestureTbSwitch;
	/**开关布局*/
	@InjectView
	private View securityGestureLLContainer;
	/** 重置手势 */
	@InjectView
	private View securityGestureTvReset;
	/** 公告控件 */
	@InjectView
	private CustomNoticeView wellebexNoticeView = null;
	@InjectView
	private Toolbar wellebexToolBar;

	static {
		// Runs once when the class loads, before any instance is created.
		fixHelper.fixfunc(new int[]{4998, 4999, 5000, 5001, 5002, 5003, 5004, 5005});
	}
	
	@Override
    protected native int getLayoutId();
	
	
	@Override
	protected native void initLayout();

	/** 事件监听 **/
	OnClickEffectiveListener viewOnClickListener;

	private native void refreshGestureInfo();

	/**
	 * Overridden as public, as the platform's Activity.onResume allows.
	 */
	@Override
	public native void onResume();

    @Override
	public native void onUserLogin();

	@Override
	public native void onUserLogout();
	
	
	@Override
    protected native void onDestroy();
	
}
