/*
 * Tests session recovery in the user manager against a local hospital server started on the app's
 * port by a JUnit rule, with a temporary folder for altered server data. Each test drives the real
 * request code, then waits with the rule's await, which pumps the main looper until a condition
 * holds or ten seconds pass. The scenarios are a logged-in session dropped by the server, an
 * anonymous session the server does not know, and a warnsigns header prompting a token refresh.
 * Assertions also read package-visible manager state to check that no login or queued request is
 * left behind.
 */
package com.wellebex.netbus.v1.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.request.UserRequestManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.user.AnonymousUserRes;
import com.wellebex.netbus.v1.response.user.UserInfoRes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stubserver.HospitalServer;

@RunWith(RobolectricTestRunner.class)
public class WellebexUserManagerTest {
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The server loses the logged-in user's session: the app drops the user (observers hear the
	 * logout), logs in anonymously for a new session and replays the request with it; the server
	 * then knows the session but asks for a real login (3003), which reaches the listener.
	 */
	@Test
	public void aLostSessionLogsInAnonymouslyAndReplaysTheRequest() throws Exception {
		final boolean[] login = new boolean[2];
		UserRequestManager.getLoginRequest(rule.app, "13800000000", "13800000000", "123456", null, new IHttpRequestListener<Boolean>() {
			@Override
			public void onSuccess(Boolean data, List<Boolean> list, String raw) {
				login[0] = true;
			}

			@Override
			public void onFail(String kind, String msg) {
			}
		});
		// Waits for login, then wipes the server's sessions so the next request carries a token
		// the server no longer holds.
		HospitalServerRule.await(() -> login[0]);
		rule.server.clearSessions();

		final boolean[] loggedOut = new boolean[1];
		IUserStatusListener observer = new IUserStatusListener() {
			@Override
			public void onUserLogin() {
			}

			@Override
			public void onUserLogout() {
				loggedOut[0] = true;
			}
		};
		// The observer is registered only after login, so any logout it hears comes from the lost
		// session. It is removed in finally so it cannot reach later tests.
		WellebexUserManager.getInstance().register(observer);
		final String[] failed = new String[1];
		UserRequestManager.getUserInfoRes(rule.app, new IHttpRequestListener<UserInfoRes>() {
			@Override
			public void onSuccess(UserInfoRes data, List<UserInfoRes> list, String raw) {
				failed[0] = "success";
			}

			@Override
			public void onFail(String kind, String msg) {
				failed[0] = kind;
			}
		});
		try {
			HospitalServerRule.await(() -> failed[0] != null);
		} finally {
			WellebexUserManager.getInstance().unRegister(observer);
		}
		// 3003, not 3009/3010: the replay carried the new anonymous session, which the server knows
		assertEquals("3003", failed[0]);
		// The last body posted to udb/auth 60032/100 must carry loginType "0", the anonymous login
		// that made the new session.
		assertEquals("0", rule.server.lastBody("udb/auth", "60032", "100").getString("loginType"));
		assertTrue(loggedOut[0]);
		assertFalse(WellebexUserManager.isUserRealLogined());
		// After the replay no login is in flight and no request parameters are still queued.
		assertFalse(WellebexUserManager.userManager.isLogining);
		assertTrue(WellebexUserManager.userManager.requestParam.isEmpty());
	}

	/**
	 * The server has lost the app's anonymous session: the request waits for a new anonymous login
	 * and is replayed with its token, and the reply reaches the request's own listener.
	 */
	@Test
	public void aLostAnonymousSessionIsRenewedAndTheReplayedReplyReachesTheListener() throws Exception {
		// Answers hal/rest 69999/100 with the usId of the session the call arrived under,
		// revealing which session the replay used.
		rule.server.on("hal/rest", "69999", "100", call -> {
			JSONObject res = new JSONObject();
			res.put("usId", call.session().getString("usId"));
			return res;
		});
		// Seeds the manager with token "lost" and usId "1", which the server does not know.
		AnonymousUserRes lost = new AnonymousUserRes();
		lost.setAccessToken("lost");
		lost.setUsId("1");
		WellebexUserManager.setUserInfo(lost);

		final AnonymousUserRes[] reply = new AnonymousUserRes[1];
		final String[] failure = new String[1];
		// Calls CloudUtil directly with the base REST header and security config, so renewal is
		// exercised beneath the request managers.
		CloudUtil.ajaxPost(WellebexUrlManager.getRestBusUrl("69999", "100"), new BaseJSONObject(), BaseRequestManager.getRestRequestHeader(true),
				rule.app, new CommonCallBack<AnonymousUserRes>(new IHttpRequestListener<AnonymousUserRes>() {
					@Override
					public void onSuccess(AnonymousUserRes data, List<AnonymousUserRes> list, String raw) {
						reply[0] = data;
					}

					@Override
					public void onFail(String kind, String msg) {
						failure[0] = kind + " " + msg;
					}
				}), AnonymousUserRes.class, BaseRequestManager.getBaseSecurityConfig());
		HospitalServerRule.await(() -> reply[0] != null || failure[0] != null);
		assertNull(failure[0]);
		// The echoed usId equals the manager's renewed one and is not "1", so the reply came from
		// the replay under the new anonymous session.
		assertEquals(WellebexUserManager.getInstance().getUsId(), reply[0].getUsId());
		assertFalse("1".equals(reply[0].getUsId()));
		assertFalse(WellebexUserManager.isUserRealLogined());
	}

	/**
	 * A reply with the header warnsigns: 1 makes the app refresh its token; the request itself still
	 * succeeds. The server here warns on every session (tokenWarnSeconds -1).
	 */
	@Test
	public void aWarnsignsReplyRefreshesTheToken() throws Exception {
		// Restarts the server on a copy of its data folder whose user.json changes
		// tokenWarnSeconds from 1800 to -1. The system property is set only around start and
		// cleared right after.
		rule.server.stop();
		File data = folder.newFolder("data");
		for (File file : new File("stubs/server/data").listFiles()) {
			Files.copy(file.toPath(), new File(data, file.getName()).toPath());
		}
		String seed = new String(Files.readAllBytes(new File("stubs/server/data/user.json").toPath()), StandardCharsets.UTF_8);
		Files.write(new File(data, "user.json").toPath(), seed.replace("\"tokenWarnSeconds\": 1800", "\"tokenWarnSeconds\": -1").getBytes(StandardCharsets.UTF_8));
		System.setProperty("stubserver.data", data.getPath());
		rule.server = new HospitalServer(HospitalServer.DEFAULT_PORT).start();
		System.clearProperty("stubserver.data");

		final boolean[] done = new boolean[1];
		UserRequestManager.getLoginRequest(rule.app, "13800000000", "13800000000", "123456", null, new IHttpRequestListener<Boolean>() {
			@Override
			public void onSuccess(Boolean data, List<Boolean> list, String raw) {
				done[0] = true;
			}

			@Override
			public void onFail(String kind, String msg) {
			}
		});
		HospitalServerRule.await(() -> done[0]);
		// Both tokens are captured after login, so the test can later show that the refresh
		// replaced them.
		final String token = WellebexUserManager.getInstance().getAccessToken();
		final String refreshToken = WellebexUserManager.getInstance().getRefreshToken();
		final UserInfoRes[] info = new UserInfoRes[1];
		UserRequestManager.getUserInfoRes(rule.app, new IHttpRequestListener<UserInfoRes>() {
			@Override
			public void onSuccess(UserInfoRes data, List<UserInfoRes> list, String raw) {
				info[0] = data;
			}

			@Override
			public void onFail(String kind, String msg) {
			}
		});
		// Waits for the reply and for a changed access token together, since the refresh may
		// finish after the request's own callback.
		HospitalServerRule.await(() -> info[0] != null && !token.equals(WellebexUserManager.getInstance().getAccessToken()));
		assertEquals("10001", info[0].getUsId());
		assertEquals("10001", WellebexUserManager.getInstance().getUsId());
		// A new refresh token and an unchanged real login show that the warning refreshed the
		// session rather than dropping it.
		assertFalse(refreshToken.equals(WellebexUserManager.getInstance().getRefreshToken()));
		assertTrue(WellebexUserManager.isUserRealLogined());
	}
}
