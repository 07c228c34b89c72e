/*
 * Sets a gesture password with a two-draw confirmation driven by PatternView callbacks.
 * firstPattern holds the step: null means a first draw is awaited, and non-null means a matching
 * second draw is awaited. The screen registers with the user manager when set up, unregisters in
 * onDestroy, and closes on logout.
 */
package com.wellebex.security.v1.activity;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.SharedPreferenceConfigBean;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.ui.patternview.PatternUtils;
import com.wellebex.ui.patternview.PatternView;

import java.util.List;

/**
 * 安全设置-设置手势密码: 绘制两次相同的手势(至少4个点)后保存, 并开启手势锁
 */
public class SecurityGestureSetActivity extends WellebexBaseActivity implements IUserStatusListener,
		PatternView.OnPatternListener {

	/** 手势至少的点数 */
	private static final int MIN_CELLS = 4;

	@InjectView
	private Toolbar wellebexToolBar;
	@InjectView
	private TextView securityGestureTvTip;
	@InjectView
	private PatternView securityGesturePvSet;
	/** 第一次绘制的手势 */
	private String firstPattern;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_security_gesture_set_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		// Paired with unRegister in onDestroy.
		WellebexUserManager.getInstance().register(this);
		securityGesturePvSet.setOnPatternListener(this);
	}

	@Override
	public void onPatternStart() {
	}

	@Override
	public void onPatternCleared() {
	}

	@Override
	public void onPatternCellAdded(List<PatternView.Cell> pattern) {
	}

	@Override
	public void onPatternDetected(List<PatternView.Cell> pattern) {
		// The hashed string is computed before the length check.
		String sha1 = PatternUtils.patternToSha1String(pattern);
		// A short draw leaves firstPattern unchanged, so a short second draw still keeps the first
		// one.
		if (pattern.size() < MIN_CELLS) {
			securityGestureTvTip.setText(R.string.wellebex_security_gesture_set_short_tip);
		} else if (firstPattern == null) {
			firstPattern = sha1;
			securityGestureTvTip.setText(R.string.wellebex_security_gesture_set_again_tip);
		} else if (firstPattern.equals(sha1)) {
			// The key includes the phone number, so each account stores its own gesture.
			SharedPreferencesUtil.setData("securityGesture_" + WellebexUserManager.getInstance().getPhoneNo(), sha1);
			SharedPreferencesUtil.setData(SharedPreferenceConfigBean.KEY_GESTURE_IS_OPEN, true);
			ToastUtil.showCustomToast(this, R.string.wellebex_security_gesture_set_success_toast);
			finish();
			// Returns before clearPattern because the screen is closing.
			return;
		} else {
			// On a mismatch both draws are discarded and the process restarts from the first draw.
			firstPattern = null;
			securityGestureTvTip.setText(R.string.wellebex_security_gesture_set_wrong_tip);
		}
		// The view is cleared after every draw that does not save.
		securityGesturePvSet.clearPattern();
	}

	@Override
	public void onUserLogin() {
	}

	@Override
	public void onUserLogout() {
		// Logging out closes the screen without saving anything.
		finish();
	}

	@Override
	protected void onDestroy() {
		WellebexUserManager.getInstance().unRegister(this);
		super.onDestroy();
	}
}
