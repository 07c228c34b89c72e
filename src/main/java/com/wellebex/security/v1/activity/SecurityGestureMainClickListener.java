package com.wellebex.security.v1.activity;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnClickEffectiveListener;

class SecurityGestureMainClickListener extends OnClickEffectiveListener {
	/**手势密码设置界面*/
	SecurityGestureMainActivity activity;

	static {
		fixHelper.fixfunc(new int[]{6691, 6692});
	}

	/**
	 * Keeps the gesture settings activity that owns the clicked views.
	 */
	SecurityGestureMainClickListener(SecurityGestureMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public native void onClickEffective(View view);
}
