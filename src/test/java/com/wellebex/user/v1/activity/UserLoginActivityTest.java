/*
 * Covers the login screen's three exits: a failed and then a successful login that returns the
 * caller's parameter, a prefilled login that goes on to a forward screen, and the jump to the
 * forgotten-password screen. Intent extras drive every case: HANDLER_PARAM, userLoginName,
 * userLoginPsw and userLoginForward.
 */
package com.wellebex.user.v1.activity;

import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.click;
import static com.wellebex.user.v1.UserScreens.next;
import static com.wellebex.user.v1.UserScreens.open;
import static com.wellebex.user.v1.UserScreens.toast;
import static com.wellebex.user.v1.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.BaseActivity;
import com.wellebex.bridge.contants.AppContants;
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
public class UserLoginActivityTest {
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	@Test
	public void wrongPasswordShowsTheServerMessageAndTheRightOneLogsInAndReturnsTheCallersParam() throws Exception {
		// A parameter from the caller, sent under HANDLER_PARAM, must come back unchanged in the
		// result intent after a successful login.
		BaseJSONObject param = new BaseJSONObject();
		param.put("currentPosition", 3);
		Intent intent = new Intent(AppContants.ACTION_LOGIN);
		intent.putExtra(BaseActivity.HANDLER_PARAM, param);
		UserLoginActivity login = open(intent);
		// The login button stays disabled until both the name and password fields have text.
		assertFalse(login.findViewById(R.id.userBtnLogin).isEnabled());

		type(login, R.id.userTvName, "13800000000");
		type(login, R.id.userTvPsw, "654321");
		assertTrue(login.findViewById(R.id.userBtnLogin).isEnabled());
		click(login, R.id.userBtnLogin);
		await(() -> "用户名或密码错误".equals(toast()));
		// A rejected password shows the server's message and leaves the user logged out.
		assertFalse(WellebexUserManager.isUserRealLogined());

		type(login, R.id.userTvPsw, "123456");
		click(login, R.id.userBtnLogin);
		await(login::isFinishing);
		assertTrue(WellebexUserManager.isUserRealLogined());
		assertEquals("13800000000", WellebexUserManager.getInstance().getPhoneNo());
		// After success the screen finishes with RESULT_OK and returns the same HANDLER_PARAM,
		// here currentPosition 3.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		BaseJSONObject back = (BaseJSONObject) shadowOf(login).getResultIntent().getSerializableExtra(BaseActivity.HANDLER_PARAM);
		assertEquals(3, back.optInt("currentPosition"));
	}

	@Test
	public void prefilledLoginFromRegistrationOpensTheForwardScreenAfterLogin() throws Exception {
		Intent intent = new Intent(AppContants.ACTION_LOGIN);
		intent.putExtra("userLoginName", "13900000000");
		intent.putExtra("userLoginPsw", "abc123");
		intent.putExtra("userLoginForward", UserCenterActionContants.ACTION_USER_SETTING_V1.val());
		UserLoginActivity login = open(intent);
		// Name and password prefilled from extras enable the button without any typing.
		assertTrue(login.findViewById(R.id.userBtnLogin).isEnabled());

		click(login, R.id.userBtnLogin);
		await(login::isFinishing);
		// After login the screen starts the action given in userLoginForward, here the settings
		// screen.
		next(login, UserCenterActionContants.ACTION_USER_SETTING_V1.val());
	}

	@Test
	public void forgotPasswordClearsThePasswordAndCarriesTheName() throws Exception {
		UserLoginActivity login = open(AppContants.ACTION_LOGIN);
		type(login, R.id.userTvName, "13700000000");
		type(login, R.id.userTvPsw, "x");
		click(login, R.id.userBtnFor);
		// The password is cleared before the forgot screen opens, while the typed name is passed
		// on to it.
		assertEquals("", login.userTvPsw.getText().toString());
		UserForgetPswActivity forget = next(login, UserCenterActionContants.ACTION_USER_FORPSW_V1.val());
		assertEquals("13700000000", ((android.widget.TextView) forget.findViewById(R.id.userForPswEtPhone)).getText().toString());
	}
}
