/*
 * Covers picking a hospital from the main screen's toolbar list, and the image captcha that
 * repeated failed logins lead to. The hospital tests launch the main screen through AppStart with
 * the splash flag set and tap a row with MenuScreens.itemClick. They then check
 * WellebexServerManager and the saved preferences. The hospital id in static state is saved before
 * each test and put back after it. The captcha test captures System.out to read the code that the
 * HospitalServer prints for each image it draws.
 */
package com.wellebex.menu;

import static com.wellebex.menu.MenuScreens.action;
import static com.wellebex.menu.MenuScreens.app;
import static com.wellebex.menu.MenuScreens.await;
import static com.wellebex.menu.MenuScreens.click;
import static com.wellebex.menu.MenuScreens.itemClick;
import static com.wellebex.menu.MenuScreens.next;
import static com.wellebex.menu.MenuScreens.open;
import static com.wellebex.menu.MenuScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.wellebex.AppStart;
import com.wellebex.R;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.bridge.contants.AppContants;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.ui.materialdialogs.DialogAction;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.user.v1.UserScreens;
import com.wellebex.user.v1.activity.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.HospitalServer;

/**
 * Switching the hospital (the main screen's hospital list) and the image captcha dialog that the
 * session code 3016 opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchHosAndCaptchaTest {
	private HospitalServer server;
	/**
	 * The id in force before the test; stopServer restores it so a switched id does not carry into
	 * later tests.
	 */
	private String hosId;

	@Before
	public void startServer() throws Exception {
		server = new HospitalServer(HospitalServer.DEFAULT_PORT).start();
		hosId = WellebexServerManager.getWellebexHosId();
	}

	@After
	public void stopServer() {
		WellebexServerManager.setWellebexHosId(hosId);
		server.stop();
	}

	/** The main screen's hospital list, opened by a tap on its title, as the resource gives it. */
	private ListView hospitals(Activity main) {
		// Goes through click(), which advances the clock past the one-second click guard before
		// tapping the toolbar.
		click(main.findViewById(R.id.wellebexToolBar));
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// Takes the list as the first child of the popup's RelativeLayout; a different layout
		// would make this cast fail.
		return (ListView) ((RelativeLayout) popup.getContentView()).getChildAt(0);
	}

	@Test
	public void pickingAnotherHospitalRestartsTheAppWithItInTheTitle() throws Exception {
		// Both hospital tests set the splash flag before launching the main screen.
		SharedPreferencesUtil.setData("wellebexSplashRunned", true);
		Activity main = AppStart.launch(AppStart.MAIN);
		// Row 1 is a hospital other than the current one, while row 0, used by the next test, is
		// the current one.
		itemClick(hospitals(main), 1);

		assertEquals("1002", WellebexServerManager.getWellebexHosId());
		assertEquals("第四人民医院-南院区", SharedPreferencesUtil.getXmlStringData("wellebexMainPageTitle"));
		// The pick stores id 1002 and the new title and finishes the main screen.
		assertTrue(main.isFinishing());

		// the restarted app keeps the new hospital on the same servers and shows it in the title
		String restUrl = WellebexServerManager.getWellebexRestBusUrl(), udbUrl = WellebexServerManager.getWellebexUdbAuthUrl();
		// The id is reset to the old value before initServer, so the 1002 seen afterwards must
		// come from what the switch saved, not from the static field.
		WellebexServerManager.setWellebexHosId(hosId);
		new WellebexServerManager().initServer(app());
		main = AppStart.follow(AppStart.MAIN, 30000);
		assertEquals("1002", WellebexServerManager.getWellebexHosId());
		// The rest and udb URLs read before the restart must be unchanged: switching the hospital
		// keeps the same servers.
		assertEquals(restUrl, WellebexServerManager.getWellebexRestBusUrl());
		assertEquals(udbUrl, WellebexServerManager.getWellebexUdbAuthUrl());
		assertEquals("第四人民医院-南院区", ((Toolbar) main.findViewById(R.id.wellebexToolBar)).getTitle().toString());
	}

	@Test
	public void pickingTheCurrentHospitalChangesNothing() throws Exception {
		SharedPreferencesUtil.setData("wellebexSplashRunned", true);
		Activity main = AppStart.launch(AppStart.MAIN);
		itemClick(hospitals(main), 0);

		// Tapping the current hospital only closes the popup: no HalServer preference is written
		// and the main screen keeps running.
		assertFalse(shadowOf(app()).getLatestPopupWindow().isShowing());
		assertNull(app().getSharedPreferences("ServerContext", Context.MODE_PRIVATE).getString("HalServer", null));
		assertFalse(main.isFinishing());
	}

	@Test
	public void repeatedWrongPasswordsAskForTheImageCodeWhichLetsTheNextTryIn() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out goes to a UTF-8 buffer that lastCode reads; the finally block restores it
		// even when an assertion fails.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			final UserLoginActivity login = open(new Intent(AppContants.ACTION_LOGIN));
			((EditText) login.findViewById(R.id.userTvName)).setText("13800000000");
			// Three wrong passwords and then the right one; after these tries the login screen has
			// started the image-verify activity instead of logging in.
			for (String password : new String[] {"654321", "654320", "654329", "123456"}) {
				((EditText) login.findViewById(R.id.userTvPsw)).setText(password);
				UserScreens.click(login, R.id.userBtnLogin);
				// Each try waits for the progress dialog to close, so the server's answer is
				// handled before the next password is typed.
				await(() -> !login.isProgressDialogShow());
			}
			final Activity captcha = next(login);
			assertEquals(action("main.v1.ImageVerifyActivity"), captcha.getIntent().getAction());
			MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
			final ImageView image = (ImageView) dialog.getCustomView().findViewById(R.id.interceptIvImage);
			EditText code = (EditText) dialog.getCustomView().findViewById(R.id.interceptEtImage);
			await(() -> image.isEnabled());
			// The positive button stays disabled while the code field is empty.
			assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());

			code.setText("abcd");
			click(dialog.getActionButton(DialogAction.POSITIVE));
			await(() -> "图片验证码错误".equals(toast()));
			// A wrong code brings the error toast and a new image, whose code is the second one
			// printed, hence lastCode with n = 2.
			await(() -> image.isEnabled() && lastCode(printed, 2) != null);
			assertFalse(captcha.isFinishing());

			code.setText(lastCode(printed, 2));
			click(dialog.getActionButton(DialogAction.POSITIVE));
			// The right code finishes the captcha activity; pressing login again then completes
			// the session.
			await(() -> captcha.isFinishing());

			UserScreens.click(login, R.id.userBtnLogin);
			await(() -> login.isFinishing());
			assertTrue(WellebexUserManager.isUserRealLogined());
		} finally {
			System.setOut(out);
		}
	}

	/** The code of the n-th image the stand-in server drew (it prints each one). */
	private static String lastCode(ByteArrayOutputStream printed, int n) throws Exception {
		// Matches each printed IMAGE line in order and returns the digits of the n-th match. If
		// fewer than n lines exist it returns null, so the await keeps polling. For example, with
		// n = 2 and only one line printed, the second find fails and the result is null.
		Matcher m = Pattern.compile("\\[IMAGE\\] \\S* <- (\\d+)").matcher(printed.toString("UTF-8"));
		String code = null;
		for (int i = 0; i < n; i++) {
			if (!m.find()) {
				return null;
			}
			code = m.group(1);
		}
		return code;
	}
}
