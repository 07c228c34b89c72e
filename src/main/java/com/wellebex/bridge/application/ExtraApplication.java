package com.wellebex.bridge.application;

import android.app.Application;

import com.ali.fixHelper;
import com.wellebex.core.listener.IApplicationInitListener;

public class ExtraApplication implements IApplicationInitListener {

	static {
		// Runs once at class load, before initApplication can be called.
		fixHelper.fixfunc(new int[]{6967, 6968});
	}

	@Override
	public native void initApplication(Application application);

}
