/*
 * Counts started activities across the whole app and posts a background GestureEvent each time the
 * count falls from one to zero. initApplication has to run for any of the lifecycle callbacks to
 * arrive; only the started and stopped callbacks do work.
 */
package com.wellebex.security.v1.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.wellebex.core.listener.IApplicationInitListener;
import com.wellebex.security.v1.event.GestureEvent;

import de.greenrobot.event.EventBus;

/**
 * 应用启动时注册: 最后一个界面停止(应用进入后台)时发出 GestureEvent.TYPE_BACKGROUND,
 * 手势锁服务据此计算后台停留的时间
 */
public class GestureAppInitListener implements IApplicationInitListener, Application.ActivityLifecycleCallbacks {
	/** 已启动(可见)的界面数 */
	private int startedCount;

	@Override
	public void initApplication(Application application) {
		application.registerActivityLifecycleCallbacks(this);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		startedCount++;
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// The positive check keeps a stop with no recorded start, such as one for an activity
		// started before registration, from pushing the count negative.
		if (startedCount > 0 && --startedCount == 0) {
			EventBus.getDefault().post(new GestureEvent(GestureEvent.TYPE_BACKGROUND));
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
