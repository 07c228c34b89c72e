/*
 * Drives the user request layer against the server held by HospitalServerRule and checks what
 * arrives through IHttpRequestListener callbacks. Each test fires one or more requests and waits
 * with HospitalServerRule.await until a Result has recorded a callback. It then asserts on the
 * recorded payload, on the request body the server stored, or on the app's broadcasts. Login state
 * is read back from the WellebexUserManager singleton, and the parsing test needs the login helper
 * to run first.
 */
package com.wellebex.netbus.v1.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.response.user.UserInfoRes;
import com.wellebex.netbus.v1.response.user.UserSetRes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserRequestManagerTest {
	/**
	 * JUnit builds a new test instance for each test method, so each test gets its own rule;
	 * stopping the server in the last test affects only that test.
	 */
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	/** Records what a request's listener got. */
	static class Result<T> implements IHttpRequestListener<T> {
		/**
		 * Set last in both callbacks, after the payload fields, so the tests wait on this one flag
		 * whichever way the request ends.
		 */
		boolean done;
		T data;
		/**
		 * Filled only on success; the push-setting reply is read from here rather than from data.
		 */
		List<T> list;
		/**
		 * Failure kind and message arrive as strings: "3002" for the wrong password and "-1" when
		 * the server is down.
		 */
		String kind, msg;

		@Override
		public void onSuccess(T data, List<T> list, String raw) {
			this.data = data;
			this.list = list;
			done = true;
		}

		@Override
		public void onFail(String kind, String msg) {
			this.kind = kind;
			this.msg = msg;
			done = true;
		}
	}

	/**
	 * Fails the calling test unless the success callback delivered Boolean.TRUE; the user string
	 * is passed as both of the first two arguments, as the wrong-password test also does.
	 */
	private void login(String user, String psw) throws Exception {
		final Result<Boolean> login = new Result<Boolean>();
		UserRequestManager.getLoginRequest(rule.app, user, user, psw, null, login);
		HospitalServerRule.await(() -> login.done);
		assertEquals(Boolean.TRUE, login.data);
	}

	@Test
	public void loginSendsTheCredentialsDesEncryptedAndTheServerChecksThem() throws Exception {
		// A one-element array lets the anonymous listener set a flag that the test reads
		// afterwards, since captured locals must be effectively final.
		final boolean[] notified = new boolean[1];
		IUserStatusListener observer = new IUserStatusListener() {
			@Override
			public void onUserLogin() {
				notified[0] = true;
			}

			@Override
			public void onUserLogout() {
			}
		};
		WellebexUserManager.getInstance().register(observer);
		// The finally block unregisters the observer from the singleton even when login's
		// assertion fails, so later tests do not write into this array.
		try {
			login("13800000000", "123456");
		} finally {
			WellebexUserManager.getInstance().unRegister(observer);
		}
		// Takes the password field of the last body the server recorded for the auth call, with
		// the two code arguments selecting the call; it must differ from the plain text yet
		// decrypt back to it.
		String sent = rule.server.lastBody("udb/auth", "60032", "100").getString("password");
		assertNotEquals("123456", sent);
		assertEquals("123456", rule.server.decrypt(sent));
		assertTrue(notified[0]);
		assertTrue(WellebexUserManager.isUserRealLogined());
		assertEquals("13800000000", WellebexUserManager.getInstance().getPhoneNo());
	}

	@Test
	public void repliesLandParsedAsObjectAndAsList() throws Exception {
		login("13800000000", "123456");
		final Result<UserInfoRes> info = new Result<UserInfoRes>();
		UserRequestManager.getUserInfoRes(rule.app, info);
		final Result<UserSetRes> settings = new Result<UserSetRes>();
		WellebexUserManager.updatePushSetting(rule.app, false, settings);
		// Both requests are in flight together, and the wait ends only once each Result has a
		// callback.
		HospitalServerRule.await(() -> info.done && settings.done);
		assertEquals("小张", info.data.getNickname());
		assertEquals(Integer.valueOf(1), info.data.getSex());
		// The settings reply is parsed as a list, so data is not checked: one entry with id 11
		// whose current state is 0 after push was set to false.
		assertEquals(1, settings.list.size());
		assertEquals(Long.valueOf(11), settings.list.get(0).getId());
		assertEquals(0, settings.list.get(0).getCurrentStat());
	}

	@Test
	public void aWrongPasswordFailsWithTheServersMessage() throws Exception {
		final Result<Boolean> login = new Result<Boolean>();
		UserRequestManager.getLoginRequest(rule.app, "13800000000", "13800000000", "654321", null, login);
		HospitalServerRule.await(() -> login.done);
		// The server's own code and message are passed through unchanged, and no login state is
		// left behind.
		assertEquals("3002", login.kind);
		assertEquals("用户名或密码错误", login.msg);
		assertFalse(WellebexUserManager.isUserRealLogined());
	}

	@Test
	public void aServerThatIsDownFailsWithKindMinusOneAndToastsTheMessage() throws Exception {
		// With the server stopped the request fails at the connection rather than with a server
		// reply.
		rule.server.stop();
		final Result<UserInfoRes> info = new Result<UserInfoRes>();
		UserRequestManager.getUserInfoRes(rule.app, info);
		HospitalServerRule.await(() -> info.done);
		// Kind "-1" marks this transport failure, apart from the server codes seen above.
		assertEquals("-1", info.kind);
		assertNull(info.data);
		String toast = null;
		// The app reports the failure as a broadcast whose action is the package name plus
		// ".toast", with the text in the "msg" extra; the loop keeps the last such intent.
		for (Intent intent : shadowOf(rule.app).getBroadcastIntents()) {
			if ((rule.app.getPackageName() + ".toast").equals(intent.getAction())) {
				toast = intent.getStringExtra("msg");
			}
		}
		assertEquals("网络状况不良，请检查后重试", toast);
	}
}
