package com.wellebex.security.v1.service;

import static com.wellebex.user.v1.UserScreens.app;
import static com.wellebex.user.v1.UserScreens.login;
import static com.wellebex.user.v1.UserScreens.open;
import static com.wellebex.user.v1.UserScreens.restart;
import static com.wellebex.user.v1.UserScreens.stop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.bridge.contants.SecurityActionContants;
import com.wellebex.bridge.contants.SharedPreferenceConfigBean;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.security.v1.activity.SecurityMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class GestureServiceTest {
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	/** The process the system lists first: the app's own (in front) or another app's. */
	private GestureService service;

	private void inForeground(boolean front) {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = front ? app().getPackageName() : "com.android.launcher";
		shadowOf((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
	}

	@Test
	public void lockScreenComesAfterALongEnoughStayInTheBackground() throws Exception {
		// lock screens opened by earlier tests in this JVM stay in the app's activity registry
		com.wellebex.core.manager.ActivityManager.getActivityManager().finish("SecurityGestureLockedActivity");
		login("13800000000", "123456");
		SharedPreferencesUtil.setData("securityGesture_13800000000", "x");
		SharedPreferencesUtil.setData(SharedPreferenceConfigBean.KEY_GESTURE_IS_OPEN, true);
		ServiceController<GestureService> controller = Robolectric.buildService(GestureService.class, new Intent());
		service = controller.get();
		inForeground(true);
		controller.create().startCommand(0, 1);
		// the resource asks for 30 s in the background; the test waits half a second instead
		Field sleepInterval = GestureService.class.getDeclaredField("sleepInterval");
		sleepInterval.setAccessible(true);
		sleepInterval.setLong(service, 500L);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(app()).getNextStartedActivity());

		// the user leaves the app for a moment: no lock when it comes back
		SecurityMainActivity screen = open(SecurityActionContants.ACTION_SECURITY_MAIN_V1.val());
		stop(screen);
		inForeground(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		inForeground(true);
		restart(screen);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(app()).getNextStartedActivity());

		// a longer stay in the background, past the service's minute tick: the lock screen comes
		stop(screen);
		inForeground(false);
		Thread.sleep(600);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertNull(shadowOf(app()).getNextStartedActivity());
		inForeground(true);
		restart(screen);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent lock = shadowOf(app()).getNextStartedActivity();
		assertEquals(SecurityActionContants.ACTION_SECURITY_GESTURE_LOCKED_V1.val(), lock.getAction());
		controller.destroy();
	}
}
