/*
 * Hosts the user-center fragment in a small activity and follows it from logged out, through
 * login, to logout. The tests check that rows do nothing while logged out, that the name appears
 * on login, that the invite count loads when the screen resumes, that the rows open their screens,
 * and that a confirmed logout clears the tab and sends a 60032/200 request.
 */
package com.wellebex.user.v1.fragment;

import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.click;
import static com.wellebex.user.v1.UserScreens.idle;
import static com.wellebex.user.v1.UserScreens.login;
import static com.wellebex.user.v1.UserScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.bridge.contants.SecurityActionContants;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.ui.materialdialogs.DialogAction;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.user.v1.callback.SimpledDotCallBack;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class UserCenterFragmentTest {
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	/** Hosts the user center tab as the main screen does (a WellebexBaseActivity that answers the dot question). */
	public static class Host extends WellebexBaseActivity implements SimpledDotCallBack {
		@Override
		protected int getLayoutId() {
			return R.layout.wellebex_activity_user_register_v1;
		}

		@Override
		protected void initLayout() {
			getSupportFragmentManager().beginTransaction().replace(R.id.userRegContainer, new UserCenterFragment()).commitNow();
		}

		@Override
		public boolean shouldInitDot() {
			// Returning false tells the fragment not to set up its dot.
			return false;
		}
	}

	private String text(Host host, int id) {
		return ((TextView) host.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheUserAndCountsOpensRowsAndLogsOut() throws Exception {
		ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
		Host host = controller.get();
		idle();
		// Logged out, the name is empty, and tapping the user-info row starts nothing.
		assertEquals("", text(host, R.id.userCenterTvName));
		click(host, R.id.userCenterTvUserInfo);
		assertNull(shadowOf(host).getNextStartedActivity());

		login("13800000000", "123456");
		// The name appears right after login, without a pause or resume.
		assertEquals("13800000000", text(host, R.id.userCenterTvName));
		// the counts come when the tab shows again
		controller.pause().resume();
		await(() -> "已邀请2人".equals(text(host, R.id.userCenterTvInviteNum)));

		click(host, R.id.userCenterTvUserInfo);
		next(host, UserCenterActionContants.ACTION_USER_INFO_V1.val());
		click(host, R.id.userCenterTvSecurity);
		next(host, SecurityActionContants.ACTION_SECURITY_MAIN_V1.val());

		click(host, R.id.userCenterTvLogout);
		MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
		click(dialog.getActionButton(DialogAction.POSITIVE));
		// Logout runs only after the dialog is confirmed, and it clears the name and the invite
		// count.
		await(() -> !WellebexUserManager.isUserRealLogined());
		assertEquals("", text(host, R.id.userCenterTvName));
		assertEquals("", text(host, R.id.userCenterTvInviteNum));
		assertFalse(rule.server.lastBody("udb/auth", "60032", "200") == null);
	}
}
