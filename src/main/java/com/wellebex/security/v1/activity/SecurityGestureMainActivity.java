/*
 * Shows the gesture-password settings: a toggle shows whether the gesture lock is on, and a reset
 * row is visible only while it is on. State is re-read from preferences in every onResume, so
 * changes made by the set or verify screens show up on return. Clicks go to
 * SecurityGestureMainClickListener, which holds this activity, and a logout closes the screen.
 */
package com.wellebex.security.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.bridge.contants.SharedPreferenceConfigBean;
import com.wellebex.bridge.wigdet.notice.CustomNoticeView;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.SharedPreferenceHelper;
import com.wellebex.core.util.ValueUtils;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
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
		fixHelper.fixfunc(new int[]{4998, 4999, 5000, 5001, 5002, 5003, 5004, 5005});
	}
	
	@Override
    protected int getLayoutId() {
		return R.layout.wellebex_activity_security_gesture_main_v1;
	}
	
	
	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		WellebexUserManager.getInstance().register(this);
		wellebexNoticeView.setContent(getString(R.string.wellebex_security_gesture_notice));
		// Built here with a reference to the activity; the toggle and the reset row share this one
		// listener, which branches on view id.
		viewOnClickListener = new SecurityGestureMainClickListener(this);
		securityGestureTbSwitch.setOnClickListener(viewOnClickListener);
		securityGestureTvReset.setOnClickListener(viewOnClickListener);
	}

	/** 事件监听 **/
	OnClickEffectiveListener viewOnClickListener;

	private void refreshGestureInfo() {
		// 手势(securityGesture_手机号)与开关(KEY_GESTURE_IS_OPEN)存在同一配置中; 手势被删除时开关随之关闭
		String pattern = SharedPreferencesUtil.getXmlStringData("securityGesture_" + WellebexUserManager.getInstance().getPhoneNo());
		// Keeps the flag consistent with the pattern. If the pattern key was removed, for example
		// by SecurityGestureValiActivity's delete path, the stored open flag is forced to false.
		if (pattern == null) {
			SharedPreferencesUtil.setData(SharedPreferenceConfigBean.KEY_GESTURE_IS_OPEN, false);
		}
		// The lock counts as open only when a pattern exists and the flag parses as true. Example:
		// a pattern is present but the flag is stored as false, so the toggle shows off and the
		// reset row is hidden.
		boolean open = pattern != null && ValueUtils.strToBoolean(SharedPreferenceHelper.getSharedPreference(SharedPreferenceConfigBean.KEY_GESTURE_IS_OPEN));
		if (open) {
			securityGestureTbSwitch.setToggleOn(false);
		} else {
			securityGestureTbSwitch.setToggleOff(false);
		}
		// The reset row's visibility follows the same open value as the toggle.
		securityGestureLLContainer.setVisibility(open ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the screen, not only on first creation, so results from the
		// screens opened by the listener are picked up.
		refreshGestureInfo();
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
