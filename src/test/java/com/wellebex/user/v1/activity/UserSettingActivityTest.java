/*
 * Checks that the push switch on the settings screen writes each change to the server after a
 * confirmation dialog. The screen first loads its settings with a 60035/100 request; each
 * confirmed toggle then sends 60035/101, and the switch shows the new state once the server
 * answers.
 */
package com.wellebex.user.v1.activity;

import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.click;
import static com.wellebex.user.v1.UserScreens.login;
import static com.wellebex.user.v1.UserScreens.open;
import static com.wellebex.user.v1.UserScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellebex.R;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.ui.materialdialogs.DialogAction;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.switchbtn.ToggleButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class UserSettingActivityTest {
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	/**
	 * Presses the positive button of the newest MaterialDialog, the confirmation shown after each
	 * tap on the switch.
	 */
	private void confirm() {
		MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
		click(dialog.getActionButton(DialogAction.POSITIVE));
	}

	@Test
	public void pushSwitchTurnsOffAndOnAgainOnTheServer() throws Exception {
		login("13800000000", "123456");
		UserSettingActivity setting = open(UserCenterActionContants.ACTION_USER_SETTING_V1.val());
		ToggleButton push = (ToggleButton) setting.findViewById(R.id.userSettingTbSwitch);
		// The switch is read only after the settings request is recorded, the progress dialog has
		// closed, and the switch shows on, so later clicks start from a loaded state.
		await(() -> rule.server.lastBody("udb/bus", "60035", "100") != null && !setting.isProgressDialogShow() && push.isToggleOn());

		click(push);
		confirm();
		await(() -> !push.isToggleOn());
		// Turning push off sends currentStat 1, together with setId 11.
		assertEquals(1, rule.server.lastBody("udb/bus", "60035", "101").getIntValue("currentStat"));
		assertEquals(11L, rule.server.lastBody("udb/bus", "60035", "101").getLongValue("setId"));
		assertEquals("设置成功", toast());

		click(push);
		confirm();
		await(push::isToggleOn);
		// Turning it back on sends currentStat 0.
		assertEquals(0, rule.server.lastBody("udb/bus", "60035", "101").getIntValue("currentStat"));
	}
}
