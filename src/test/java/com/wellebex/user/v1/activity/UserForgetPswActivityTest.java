/*
 * Drives the forgotten-password flow against the fake hospital server for three kinds of account.
 * Each test first calls passSmsStep, which asks for an SMS code, checks that an empty code is
 * rejected locally, then types the code the server recorded for that phone. What the server
 * answers to that check decides the next screen: a new-password screen, a security question, or
 * the patient's ID card. Every test ends by logging in with the new password, which proves the
 * server stored it.
 */
package com.wellebex.user.v1.activity;

import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.click;
import static com.wellebex.user.v1.UserScreens.login;
import static com.wellebex.user.v1.UserScreens.next;
import static com.wellebex.user.v1.UserScreens.open;
import static com.wellebex.user.v1.UserScreens.result;
import static com.wellebex.user.v1.UserScreens.toast;
import static com.wellebex.user.v1.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class UserForgetPswActivityTest {
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	/** Opens the forgotten-password screen with the name typed at login and passes the SMS step. */
	private UserForgetPswActivity passSmsStep(String phone) throws Exception {
		Intent intent = new Intent(UserCenterActionContants.ACTION_USER_FORPSW_V1.val());
		intent.putExtra("userLoginName", phone);
		UserForgetPswActivity forget = open(intent);
		click(forget, R.id.userForPswBtnNext);
		// Sending the code is asynchronous, so the code can be read from rule.server only after
		// the sent toast appears.
		await(() -> "验证码已发送".equals(toast()));
		click(forget, R.id.userBtnNext);
		// Pressing next with an empty code gives this toast at once, with no await, so the check
		// happens before any request.
		assertEquals("请输入验证码", toast());
		type(forget, R.id.userEtSms, rule.server.smsCode(phone));
		click(forget, R.id.userBtnNext);
		return forget;
	}

	@Test
	public void smsCodeOnlyAccountSetsTheNewPasswordAndLogsInWithIt() throws Exception {
		UserForgetPswActivity forget = passSmsStep("13700000000");
		// The successor starts only after the server has answered the code check, so next must
		// wait for the started intent.
		await(() -> org.robolectric.Shadows.shadowOf(forget).peekNextStartedActivity() != null);
		UserForgetModifyPswActivity modify = next(forget, UserCenterActionContants.ACTION_USER_FORMODIFYPSW_V1.val());

		type(modify, R.id.userEtPsw, "newpsw1");
		type(modify, R.id.userEtConfirmPsw, "newpsw2");
		click(modify, R.id.userBtnFin);
		// Mismatched passwords are refused on the screen itself; the toast is already there
		// without an await.
		assertEquals("两次输入的密码不一致", toast());

		type(modify, R.id.userEtConfirmPsw, "newpsw1");
		click(modify, R.id.userBtnFin);
		await(modify::isFinishing);
		// Hands the modify screen's result back to the forgot screen, which finishes on it.
		result(forget, modify);
		assertTrue(forget.isFinishing());
		login("13700000000", "newpsw1");
		assertTrue(WellebexUserManager.isUserRealLogined());
	}

	@Test
	public void securityQuestionAccountAnswersAQuestionFirst() throws Exception {
		// For this account the server routes the code check to the security-question screen
		// instead of the new-password screen.
		UserForgetPswActivity forget = passSmsStep("13800000000");
		await(() -> org.robolectric.Shadows.shadowOf(forget).peekNextStartedActivity() != null);
		UserForgetSecurityActivity security = next(forget, UserCenterActionContants.ACTION_USER_FORSECURITY_V1.val());
		assertEquals("您出生的城市是？", ((TextView) security.findViewById(R.id.userTvQuestion)).getText().toString());
		click(security, R.id.userBtnChange);
		// The change button moves on to another question; after one change the second question is
		// shown.
		assertEquals("您小学班主任的名字是？", ((TextView) security.findViewById(R.id.userTvQuestion)).getText().toString());

		click(security, R.id.userBtnNext);
		assertEquals("请输入密保问题的答案", toast());
		type(security, R.id.userEtAnswer, "李老师");
		click(security, R.id.userBtnNext);
		// A wrong answer starts nothing, so the test waits for the 60038/101 check body to be
		// recorded and the progress dialog to close before asserting.
		await(() -> rule.server.lastBody("udb/auth", "60038", "101") != null && !security.isProgressDialogShow());
		assertNull(org.robolectric.Shadows.shadowOf(security).peekNextStartedActivity());

		// The correct answer padded with spaces is still accepted.
		type(security, R.id.userEtAnswer, " 王老师 ");
		click(security, R.id.userBtnNext);
		await(() -> org.robolectric.Shadows.shadowOf(security).peekNextStartedActivity() != null);
		UserForgetModifyPswActivity modify = next(security, UserCenterActionContants.ACTION_USER_FORMODIFYPSW_V1.val());
		// The answered question travels on as an extra: "2" after one change from the first
		// question.
		assertEquals("2", modify.getIntent().getStringExtra("userForPswQuestion"));
		type(modify, R.id.userEtPsw, "zhang888");
		type(modify, R.id.userEtConfirmPsw, "zhang888");
		click(modify, R.id.userBtnFin);
		await(modify::isFinishing);
		// The new password goes to the server in the 60033/113 body.
		assertEquals("zhang888", rule.server.lastBody("udb/auth", "60033", "113").getString("newPassword"));
		result(security, modify);
		assertTrue(security.isFinishing());
		login("13800000000", "zhang888");
	}

	@Test
	public void patientAccountGivesThePatientsIdCardFirst() throws Exception {
		UserForgetPswActivity forget = passSmsStep("13900000000");
		await(() -> org.robolectric.Shadows.shadowOf(forget).peekNextStartedActivity() != null);
		UserForgetPatientActivity patient = next(forget, UserCenterActionContants.ACTION_USER_FORPAT_V1.val());

		type(patient, R.id.userEtPatName, "李四");
		type(patient, R.id.userEtIdCard, "500103199202023456");
		click(patient, R.id.userBtnNext);
		// An ID card number that does not match the patient on file gives this toast and starts no
		// screen.
		await(() -> "就诊人信息不匹配".equals(toast()));

		// The matching number ends in a lowercase x and is accepted as it is.
		type(patient, R.id.userEtIdCard, "50010319920202345x");
		click(patient, R.id.userBtnNext);
		await(() -> org.robolectric.Shadows.shadowOf(patient).peekNextStartedActivity() != null);
		UserForgetModifyPswActivity modify = next(patient, UserCenterActionContants.ACTION_USER_FORMODIFYPSW_V1.val());
		// On this path the new-password screen receives the SMS code as an extra.
		assertNotNull(modify.getIntent().getStringExtra("userForPswSmsCode"));
		type(modify, R.id.userEtPsw, "li123456");
		type(modify, R.id.userEtConfirmPsw, "li123456");
		click(modify, R.id.userBtnFin);
		await(modify::isFinishing);
		login("13900000000", "li123456");
	}
}
