package com.wellebex.netbus.v1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.HospitalServer;

/**
 * Starts the stand-in server in-process on the app's port, points the app's server manager at it
 * and starts each test without a session.
 */
public class HospitalServerRule extends ExternalResource {
	public HospitalServer server;
	public Application app;

	@Override
	protected void before() throws Throwable {
		app = RuntimeEnvironment.getApplication();
		new WellebexServerManager().initServer(app);
		WellebexUserManager.clearUserInfo(false);
		server = new HospitalServer(HospitalServer.DEFAULT_PORT).start();
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** Runs the main looper (where the HTTP results land) until the condition holds. */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
