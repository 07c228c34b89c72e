package com.wellebex.bridge.application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.ali.fixHelper;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.listener.IApplicationInitListener;

public class ExtraApplication implements IApplicationInitListener {

	static {
		// Runs once at class load, before initApplication can be called.
		fixHelper.fixfunc(new int[]{6967, 6968});
	}

	/**
	 * Registers the receiver of the "<package>.toast" broadcasts that the session manager and
	 * the share manager send with the text under "msg"; each one is shown as a toast.
	 */
	@Override
	public void initApplication(Application application) {
		IntentFilter filter = new IntentFilter(application.getPackageName() + ".toast");
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				ToastUtil.showCustomToast(context, intent.getStringExtra("msg"));
			}
		};
		if (Build.VERSION.SDK_INT >= 33) {
			application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			application.registerReceiver(receiver, filter);
		}
	}

}
