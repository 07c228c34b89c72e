/*
 * Serves as the security entry screen, with rows for changing the login password, the security
 * questions and the gesture lock. One SecurityMainClickListener, created in initLayout and shared
 * by all three rows, opens the matching screen. The screen registers for user status so a logout
 * closes it, and onDestroy unregisters.
 */
package com.wellebex.security.v1.activity;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

/**安全入口*/
public class SecurityMainActivity extends WellebexBaseActivity implements IUserStatusListener {

	/**修改密码*/
	@InjectView
	private TextView securityMainTvPsw;
	/**密保*/
	@InjectView
	private TextView securityMainTvSecret;
	/**手势*/
	@InjectView
	private TextView securityMainTvGesture;
	
	@InjectView
	private Toolbar wellebexToolBar;

	static {
		fixHelper.fixfunc(new int[]{387, 388, 389, 390, 391, 392});
	}

    @Override
    protected int getLayoutId() {
		return R.layout.wellebex_activity_security_main_v1;
	}
    
	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		WellebexUserManager.getInstance().register(this);
		// Built with a reference to this activity so it can call openNewActivity; it branches on
		// view id.
		viewOnClickListener = new SecurityMainClickListener(this);
		securityMainTvPsw.setOnClickListener(viewOnClickListener);
		securityMainTvSecret.setOnClickListener(viewOnClickListener);
		securityMainTvGesture.setOnClickListener(viewOnClickListener);
	}
	
	/**
	 * 点击事件处理
	 */
	OnClickEffectiveListener viewOnClickListener;

	
	@Override
    public void onUserLogin() {
	}

	@Override
	public void onUserLogout() {
		// A logout closes the security entry screen.
		finish();
	}
	
	@Override
    protected void onDestroy() {
		WellebexUserManager.getInstance().unRegister(this);
		super.onDestroy();
	}
	
	
}
