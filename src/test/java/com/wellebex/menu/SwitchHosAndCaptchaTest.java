package com.wellebex.menu;

import static com.wellebex.menu.MenuScreens.action;
import static com.wellebex.menu.MenuScreens.app;
import static com.wellebex.menu.MenuScreens.await;
import static com.wellebex.menu.MenuScreens.click;
import static com.wellebex.menu.MenuScreens.itemClick;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.wellebex.R;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.main.v1.popupwindow.SwitchHosPopupWindow;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.ui.materialdialogs.DialogAction;
import com.wellebex.ui.materialdialogs.MaterialDialog;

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
 * Switching the hospital (the main screen's hospital list) and the image captcha dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchHosAndCaptchaTest {
	private HospitalServer server;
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

	private ListView hospitals(Activity host, SwitchHosPopupWindow popup) {
		popup.showAsDropDown(host.getWindow().getDecorView());
		return (ListView) ((RelativeLayout) popup.getContentView()).getChildAt(0);
	}

	@Test
	public void pickingAnotherHospitalKeepsTheServersAndRestartsTheApp() throws Exception {
		Activity host = open(new Intent(action("menu.v1.AboutActivity")));
		SwitchHosPopupWindow popup = new SwitchHosPopupWindow(host, "重庆", new String[] {hosId + ";第四人民医院", "1002;第四人民医院东院"});
		ListView list = hospitals(host, popup);
		itemClick(list, 1);

		assertEquals("1002", WellebexServerManager.getWellebexHosId());
		assertEquals("重庆-第四人民医院东院", SharedPreferencesUtil.getXmlStringData("wellebexMainPageTitle"));
		assertEquals(Intent.ACTION_MAIN, shadowOf(host).getNextStartedActivity().getAction());
		assertTrue(host.isFinishing());

		// the restarted app keeps the new hospital on the same servers
		String restUrl = WellebexServerManager.getWellebexRestBusUrl(), udbUrl = WellebexServerManager.getWellebexUdbAuthUrl();
		WellebexServerManager.setWellebexHosId(hosId);
		new WellebexServerManager().initServer(app());
		assertEquals("1002", WellebexServerManager.getWellebexHosId());
		assertEquals(restUrl, WellebexServerManager.getWellebexRestBusUrl());
		assertEquals(udbUrl, WellebexServerManager.getWellebexUdbAuthUrl());
	}

	@Test
	public void pickingTheCurrentHospitalChangesNothing() throws Exception {
		Activity host = open(new Intent(action("menu.v1.AboutActivity")));
		SwitchHosPopupWindow popup = new SwitchHosPopupWindow(host, "重庆", new String[] {hosId + ";第四人民医院", "1002;第四人民医院东院"});
		ListView list = hospitals(host, popup);
		itemClick(list, 0);

		assertFalse(popup.isShowing());
		assertNull(app().getSharedPreferences("ServerContext", Context.MODE_PRIVATE).getString("HalServer", null));
		assertFalse(host.isFinishing());
	}

	@Test
	public void captchaRejectsAWrongCodeWithANewImageAndAcceptsTheRightOne() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			final Activity captcha = open(new Intent(action("main.v1.ImageVerifyActivity")));
			MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
			final ImageView image = (ImageView) dialog.getCustomView().findViewById(R.id.interceptIvImage);
			EditText code = (EditText) dialog.getCustomView().findViewById(R.id.interceptEtImage);
			await(() -> image.isEnabled());
			assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());

			code.setText("abcd");
			click(dialog.getActionButton(DialogAction.POSITIVE));
			await(() -> "图片验证码错误".equals(toast()));
			await(() -> image.isEnabled() && lastCode(printed, 2) != null);
			assertFalse(captcha.isFinishing());

			code.setText(lastCode(printed, 2));
			click(dialog.getActionButton(DialogAction.POSITIVE));
			await(() -> captcha.isFinishing());
		} finally {
			System.setOut(out);
		}
	}

	/** The code of the n-th image the stand-in server drew (it prints each one). */
	private static String lastCode(ByteArrayOutputStream printed, int n) throws Exception {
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
