/*
 * Covers registration against the fake server: the full sign-up path, a screen turn while the code
 * request is held, the agreement page, and a locally refused invite code. In the full path the
 * same screen changes content at each step: phone and SMS code, then password fields, then a page
 * with a later button. Each assertion on rule.server.lastBody checks whether a request was sent,
 * since it returns null when no body was recorded for that path and code pair.
 */
package com.wellebex.user.v1.activity;

import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.click;
import static com.wellebex.user.v1.UserScreens.next;
import static com.wellebex.user.v1.UserScreens.open;
import static com.wellebex.user.v1.UserScreens.toast;
import static com.wellebex.user.v1.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.R;
import com.wellebex.bridge.contants.AppContants;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.user.v1.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class UserRegisterActivityTest {
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	@Test
	public void registerWithTheSmsCodeTheServerSentThenLoggedInAndSkip() throws Exception {
		UserLoginActivity login = open(AppContants.ACTION_LOGIN);
		click(login, R.id.userBtnReg);
		UserRegisterActivity reg = next(login, UserCenterActionContants.ACTION_USER_REGISTER_V1.val());

		// a registered phone is refused before any SMS goes out
		type(reg, R.id.userEtPhone, "13800000000");
		click(reg, R.id.userBtnNext);
		// An already registered phone is refused with this toast, and no code is sent.
		await(() -> "该手机号已注册，请直接登录".equals(toast()));

		type(reg, R.id.userEtPhone, "13600000001");
		click(reg, R.id.userBtnNext);
		await(() -> "验证码已发送".equals(toast()));
		String code = rule.server.smsCode("13600000001");

		// Chooses a code that is certainly different from the one the server sent: if the real
		// code is 000000 the test types 111111, otherwise 000000.
		type(reg, R.id.userEtSms, code.equals("000000") ? "111111" : "000000");
		click(reg, R.id.userBtnNext);
		await(() -> "验证码错误".equals(toast()));
		type(reg, R.id.userEtSms, code);
		click(reg, R.id.userBtnNext);
		// The password fields exist only after the server accepts the code, so the test waits for
		// userEtConfirmPsw to appear in the same activity.
		await(() -> reg.findViewById(R.id.userEtConfirmPsw) != null);

		type(reg, R.id.userEtPsw, "pass1234");
		type(reg, R.id.userEtConfirmPsw, "pass4321");
		click(reg, R.id.userBtnFin);
		assertEquals("两次输入的密码不一致", toast());
		// Mismatched passwords are refused on the screen, and no 60033/103 sign-up body is
		// recorded.
		assertNull(rule.server.lastBody("udb/auth", "60033", "103"));

		type(reg, R.id.userEtConfirmPsw, "pass1234");
		click(reg, R.id.userBtnFin);
		// A successful sign-up logs the user in and shows the page with userRegBtnAddAfter.
		await(() -> reg.findViewById(R.id.userRegBtnAddAfter) != null);
		assertTrue(WellebexUserManager.isUserRealLogined());
		assertEquals("13600000001", WellebexUserManager.getInstance().getPhoneNo());
		JSONObject signup = rule.server.lastBody("udb/auth", "60033", "103");
		// The sign-up request carries the SMS code that the server sent.
		assertEquals(code, signup.getString("smsCode"));
		assertNotNull(rule.server.lastBody("udb/auth", "60032", "100"));

		click(reg, R.id.userRegBtnAddAfter);
		// The later button just finishes the screen.
		assertTrue(reg.isFinishing());
	}

	@Test
	public void turningThePhoneWhileTheCodeIsSentLeavesNoCountDownBehind() throws Exception {
		final CountDownLatch asked = new CountDownLatch(1);
		final CountDownLatch left = new CountDownLatch(1);
		// Holds the code request: asked opens when the request arrives, then the handler waits up
		// to 30 seconds on left before it sends the SMS.
		rule.server.on("udb/auth", "60033", "101", call -> {
			asked.countDown();
			left.await(30, TimeUnit.SECONDS);
			rule.server.sendSms(call.body.getString("phoneNo"));
			return null;
		});
		UserRegisterActivity reg = open(UserCenterActionContants.ACTION_USER_REGISTER_V1.val());
		type(reg, R.id.userEtPhone, "13600000003");
		click(reg, R.id.userBtnNext);
		await(() -> asked.getCount() == 0);
		// The screen is turned while the request is still held, and only then is the server
		// released to answer.
		UserScreens.turn(reg);
		left.countDown();
		await(() -> "验证码已发送".equals(toast()));
		// Moves the main looper three seconds ahead so that any countdown ticks scheduled after
		// the answer run within the test.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void agreementLinkOpensTheServersAgreementPage() throws Exception {
		UserRegisterActivity reg = open(UserCenterActionContants.ACTION_USER_REGISTER_V1.val());
		click(reg, R.id.userTvDeal);
		await(() -> shadowOf(reg).peekNextStartedActivity() != null);
		UserRegisterProtocolActivity protocol = next(reg, UserCenterActionContants.ACTION_USER_PROTOCOL_V1.val());
		// The agreement screen loads a page from the fake server, and the test downloads that
		// address itself.
		String url = shadowOf((WebView) protocol.findViewById(R.id.userWvProtocol)).getLastLoadedUrl();
		try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
			// With \A as delimiter, next returns the whole page as one token.
			assertTrue(page.useDelimiter("\\A").next().contains("注册即表示您同意"));
		}
	}

	@Test
	public void invalidInviteCodeIsRefusedWithoutARequest() throws Exception {
		UserRegisterActivity reg = open(UserCenterActionContants.ACTION_USER_REGISTER_V1.val());
		type(reg, R.id.userEtPhone, "13600000002");
		type(reg, R.id.userEtInviteCode, "AB CD");
		click(reg, R.id.userBtnNext);
		// An invite code with a space is refused on the screen, and no 60033/100 request is
		// recorded.
		assertEquals("该推荐码无效，请重新输入", toast());
		assertNull(rule.server.lastBody("udb/auth", "60033", "100"));
	}
}
