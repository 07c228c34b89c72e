/*
 * Changes the login password through the security hub and checks the hub's links to the questions
 * and gesture screens. The password is submitted three times: a mismatched confirmation is refused
 * with no request recorded, a wrong old password is refused after the server answers, and the
 * right one finishes the screen. A final login with the new password shows that the change took
 * effect.
 */
package com.wellebex.security.v1.activity;

import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.click;
import static com.wellebex.user.v1.UserScreens.login;
import static com.wellebex.user.v1.UserScreens.next;
import static com.wellebex.user.v1.UserScreens.open;
import static com.wellebex.user.v1.UserScreens.toast;
import static com.wellebex.user.v1.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.wellebex.R;
import com.wellebex.bridge.contants.SecurityActionContants;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class SecurityPswActivityTest {
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	@Test
	public void changePasswordFromTheSecurityHub() throws Exception {
		login("13900000000", "abc123");
		SecurityMainActivity hub = open(SecurityActionContants.ACTION_SECURITY_MAIN_V1.val());
		click(hub, R.id.securityMainTvPsw);
		SecurityPswActivity psw = next(hub, SecurityActionContants.ACTION_SECURITY_PSW_V1.val());

		type(psw, R.id.securityPswTvOld, "abc123");
		type(psw, R.id.securityPswTvNew, "li654321");
		type(psw, R.id.securityPswTvConfirm, "li654320");
		click(psw, R.id.securityPswBtnSubmit);
		assertEquals("两次输入的新密码不一致", toast());
		// No request body was recorded, so the mismatch is caught before anything is sent.
		assertNull(rule.server.lastBody("udb/bus", "60033", "200"));

		// Only the old and confirm fields are retyped; the new field still holds li654321 from
		// before.
		type(psw, R.id.securityPswTvOld, "abc999");
		type(psw, R.id.securityPswTvConfirm, "li654321");
		click(psw, R.id.securityPswBtnSubmit);
		// The server decides this case, so the toast comes later and is polled for.
		await(() -> "原密码错误".equals(toast()));
		assertFalse(psw.isFinishing());

		type(psw, R.id.securityPswTvOld, "abc123");
		click(psw, R.id.securityPswBtnSubmit);
		await(psw::isFinishing);
		assertEquals("密码修改成功", toast());
		login("13900000000", "li654321");
	}

	@Test
	public void hubOpensQuestionsAndGestureSettings() throws Exception {
		login("13900000000", "abc123");
		SecurityMainActivity hub = open(SecurityActionContants.ACTION_SECURITY_MAIN_V1.val());
		click(hub, R.id.securityMainTvSecret);
		next(hub, SecurityActionContants.ACTION_SECURITY_SECRET_MAIN_V1.val());
		// The hub stays open after starting a screen, so it can be clicked again.
		click(hub, R.id.securityMainTvGesture);
		next(hub, SecurityActionContants.ACTION_SECURITY_GESTURE_MAIN_V1.val());
	}
}
