/*
 * Covers the security-question switch for two accounts on the rule's server. For an account with
 * questions, the test waits for the first load, then turns the switch off and on and reads the
 * status sent each time. For an account without questions, the switch leads through password
 * authentication to the set screen. There a question is swapped through the choose screen, empty
 * answers are refused and filled answers are saved.
 */
package com.wellebex.security.v1.activity;

import static com.wellebex.user.v1.UserScreens.app;
import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.click;
import static com.wellebex.user.v1.UserScreens.login;
import static com.wellebex.user.v1.UserScreens.next;
import static com.wellebex.user.v1.UserScreens.open;
import static com.wellebex.user.v1.UserScreens.result;
import static com.wellebex.user.v1.UserScreens.toast;
import static com.wellebex.user.v1.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.wellebex.R;
import com.wellebex.bridge.contants.SecurityActionContants;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.ui.switchbtn.ToggleButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class SecuritySecretActivityTest {
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	@Test
	public void questionsSwitchTurnsOffAndOnForAnAccountWithQuestions() throws Exception {
		login("13800000000", "123456");
		SecuritySecretMainActivity main = open(SecurityActionContants.ACTION_SECURITY_SECRET_MAIN_V1.val());
		ToggleButton toggle = (ToggleButton) main.findViewById(R.id.securitySecretTbSwitch);
		// Waits until the load request is recorded, the progress dialog has closed and the switch
		// shows on, all three together.
		await(() -> rule.server.lastBody("udb/bus", "60038", "202") != null && !main.isProgressDialogShow() && toggle.isToggleOn());
		assertEquals(View.VISIBLE, main.findViewById(R.id.securitySecretLLContainer).getVisibility());

		click(toggle);
		await(() -> !toggle.isToggleOn());
		// Turning the switch off sends status 0 in the latest request of that code; turning it on
		// below sends 1.
		assertEquals(0, rule.server.lastBody("udb/bus", "60038", "201").getIntValue("status"));
		click(toggle);
		await(toggle::isToggleOn);
		assertEquals(1, rule.server.lastBody("udb/bus", "60038", "201").getIntValue("status"));
	}

	@Test
	public void accountWithoutQuestionsAuthenticatesChoosesAnswersAndSaves() throws Exception {
		login("13900000000", "abc123");
		SecuritySecretMainActivity main = open(SecurityActionContants.ACTION_SECURITY_SECRET_MAIN_V1.val());
		// An account without questions hides the question rows once loaded.
		await(() -> main.findViewById(R.id.securitySecretLLContainer).getVisibility() == View.GONE);
		click(main, R.id.securitySecretTbSwitch);
		SecurityUserAuthActivity auth = next(main, SecurityActionContants.ACTION_SECURITY_USER_AUTH_V1.val());

		type(auth, R.id.securityAuthEtPsw, "wrong1");
		click(auth, R.id.securityAuthBtnSubmit);
		// A wrong password leaves the auth screen open with a toast; only the right password
		// finishes it.
		await(() -> "密码错误".equals(toast()));
		type(auth, R.id.securityAuthEtPsw, "abc123");
		click(auth, R.id.securityAuthBtnSubmit);
		await(auth::isFinishing);
		// The set screen is started from the auth screen, not from the main one.
		SecuritySecretSetActivity set = next(auth, app().getPackageName() + ".security.v1.SecuritySecretSetActivity");
		ViewGroup rows = (ViewGroup) set.findViewById(R.id.securitySecretLLContainer);
		// The set screen shows three question rows, each with a question text and an answer box.
		await(() -> rows.getChildCount() == 3);

		Toolbar toolbar = (Toolbar) set.findViewById(R.id.wellebexToolBar);
		toolbar.getMenu().performIdentifierAction(R.id.toolbarSubmitBtn, 0);
		// With any answer empty, the toolbar submit is refused with this toast.
		assertEquals("请填写所有问题的答案", toast());

		// the second row gets another question from the list
		click(rows.getChildAt(1).findViewById(R.id.securitySecretTvQuestion));
		SecuritySecretChooseActivity choose = next(set, app().getPackageName() + ".security.v1.SecuritySecretChooseActivity");
		ViewGroup items = (ViewGroup) choose.findViewById(R.id.securitySecretLLContainer);
		// The tenth child of the list, which the test expects to show the question later saved
		// with id 6.
		TextView sixth = (TextView) items.getChildAt(10);
		assertEquals("您第一只宠物的名字是？", sixth.getText().toString());
		click(sixth);
		// Delivers the choose screen's result to the set screen, which writes the chosen question
		// into row 1.
		result(set, choose);
		assertEquals("您第一只宠物的名字是？", ((TextView) rows.getChildAt(1).findViewById(R.id.securitySecretTvQuestion)).getText().toString());

		String[] answers = { "成都", "小黑", "面条" };
		for (int i = 0; i < 3; i++) {
			((TextView) rows.getChildAt(i).findViewById(R.id.securitySecretEtAnswer)).setText(answers[i]);
		}
		toolbar.getMenu().performIdentifierAction(R.id.toolbarSubmitBtn, 0);
		await(set::isFinishing);
		// The saved list keeps row order, so index 1 holds the swapped question and its answer.
		JSONArray saved = rule.server.lastBody("udb/bus", "60038", "204").getJSONArray("questions");
		assertEquals("6", saved.getJSONObject(1).getString("id"));
		assertEquals("小黑", saved.getJSONObject(1).getString("answer"));
		// Saving also turns the switch on, which sends status 1.
		assertEquals(1, rule.server.lastBody("udb/bus", "60038", "201").getIntValue("status"));
	}
}
