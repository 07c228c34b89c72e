/*
 * Exercises the side menu's screens under Robolectric. Each test opens a screen by its intent
 * action through MenuScreens, runs the main looper until the HospitalServer's answers have been
 * applied, and then either reads views or follows the activity the screen started. A fresh
 * HospitalServer is started before each test and stopped after it. The debug-settings tests check
 * two things: what the screen saves when it finishes, and what WellebexServerManager reads back
 * when initServer runs again. The share tests read Robolectric's recorded broadcasts and decode
 * the drawn QR bitmap with ZXing.
 */
package com.wellebex.menu;

import static com.wellebex.menu.MenuScreens.action;
import static com.wellebex.menu.MenuScreens.app;
import static com.wellebex.menu.MenuScreens.await;
import static com.wellebex.menu.MenuScreens.click;
import static com.wellebex.menu.MenuScreens.idle;
import static com.wellebex.menu.MenuScreens.next;
import static com.wellebex.menu.MenuScreens.open;
import static com.wellebex.menu.MenuScreens.textOf;
import static com.wellebex.menu.MenuScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wellebex.R;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.hospitalcloud.hos.cq.fourthPH.wxapi.WXEntryActivity;
import com.wellebex.menu.v1.activity.AboutActivity;
import com.wellebex.menu.v1.activity.DebugSettingActivity;
import com.wellebex.menu.v1.activity.HelpActivity;
import com.wellebex.menu.v1.activity.ShareActivity;
import com.wellebex.menu.v1.activity.StatementActivity;
import com.wellebex.netbus.v1.manager.WellebexServerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.List;
import java.util.Scanner;

import stubserver.HospitalServer;

/**
 * The side menu's screens against the stand-in server: about the hospital and its statement, help,
 * the debug settings, sharing the app, and WeChat's callback screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
	/**
	 * Set by startServer and stopped by stopServer around each test; tests ask it, through
	 * lastBody, which requests it received.
	 */
	private HospitalServer server;

	@Before
	public void startServer() throws Exception {
		// The field keeps what start() returns, so stopServer stops the instance that was actually
		// started.
		server = new HospitalServer(HospitalServer.DEFAULT_PORT).start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aboutShowsTheHospitalAndOpensItsIntroduction() throws Exception {
		final AboutActivity about = open(new Intent(action("menu.v1.AboutActivity")));
		await(() -> about.findViewById(R.id.aboutRlHosIntro).getVisibility() == View.VISIBLE);
		assertEquals("第四人民医院", textOf(about.findViewById(R.id.aboutNameTv)));
		assertTrue(textOf(about.findViewById(R.id.aboutCopyRightTv)).startsWith("版权所有"));

		// click() first advances the looper 1.1 s past the app's one-second click guard; next()
		// then opens the StatementActivity this tap started.
		click(about.findViewById(R.id.aboutRlHosIntro));
		StatementActivity statement = next(about);
		assertEquals("医院简介", String.valueOf(statement.getTitle()));
		assertTrue(textOf(statement.findViewById(R.id.wellebexWholeView)).startsWith("第四人民医院始建于1950年"));
	}

	@Test
	public void helpAsksTheServerForItsPage() throws Exception {
		final HelpActivity help = open(new Intent(action("menu.v1.HelpActivity")));
		// Waits until the server has recorded a body on hal/rest with these two keys and the
		// progress dialog has closed, so the webview check runs after the answer is handled.
		await(() -> server.lastBody("hal/rest", "60330", "102") != null && !help.isProgressDialogShow());
		assertTrue(help.findViewById(R.id.helpContentWebview).isShown());
		// the page address the server gave is fetched from it
		await(() -> server.lastBody("hal/web", "menu", "help") != null);
	}

	@Test
	public void debugSettingsTakeEffectAfterTheAppRestarts() throws Exception {
		DebugSettingActivity debug = open(new Intent(action("menu.v1.DebugSettingActivity")));
		// 18090 is the rest port the screen shows before any edit, and the hospital id matches the
		// one the manager holds.
		assertEquals("18090", textOf(debug.findViewById(R.id.debugEtRestPort)));
		assertEquals(WellebexServerManager.getWellebexHosId(), textOf(debug.findViewById(R.id.debugTvHosId)));

		// The switch tap saves nothing yet; its toast says the change applies at the next start,
		// which is why the values are checked after initServer below.
		click(debug.findViewById(R.id.debugTbSwitch));
		assertEquals("本次修改将在下次启动时应用", toast());
		((TextView) debug.findViewById(R.id.debugEtRestPort)).setText("18099");
		((TextView) debug.findViewById(R.id.debugTvHosId)).setText("1002");
		// finish() is where the edited fields are handled; by then the main page title preference
		// already holds the hospital name.
		debug.finish();
		assertEquals("第四人民医院", SharedPreferencesUtil.getXmlStringData("wellebexMainPageTitle"));

		// the restarted app reads the saved servers and hospital id
		new WellebexServerManager().initServer(app());
		// Only the rest port was edited to 18099, so only the rest URL moves: the udb bus stays on
		// 18090 and the push server on 18093, and the edited id 1002 is what the manager now
		// reports.
		assertEquals("http://127.0.0.1:18099/hal/rest", WellebexServerManager.getWellebexRestBusUrl());
		assertEquals("http://127.0.0.1:18090/udb/bus", WellebexServerManager.getWellebexUdbBusUrl());
		assertEquals("http://127.0.0.1:18093", WellebexServerManager.getWellebexPushServer());
		assertEquals("1002", WellebexServerManager.getWellebexHosId());
		// and the screen shows them again
		debug = open(new Intent(action("menu.v1.DebugSettingActivity")));
		// A freshly opened screen fills its fields from the saved values, not the 18090 shown at
		// first.
		assertEquals("18099", textOf(debug.findViewById(R.id.debugEtRestPort)));
		assertEquals("1002", textOf(debug.findViewById(R.id.debugTvHosId)));
	}

	@Test
	public void debugSettingsKeepTheOldServersWhenAPortIsNotANumber() throws Exception {
		DebugSettingActivity debug = open(new Intent(action("menu.v1.DebugSettingActivity")));
		click(debug.findViewById(R.id.debugTbSwitch));
		((TextView) debug.findViewById(R.id.debugEtUdbPort)).setText("80a");
		// 80a cannot be parsed as a port, so finishing shows the format-error toast and leaves the
		// HalServer entry of the ServerContext preferences unset.
		debug.finish();

		assertEquals("输入参数格式错误,保存无效", toast());
		assertEquals(null, app().getSharedPreferences("ServerContext", Context.MODE_PRIVATE).getString("HalServer", null));
	}

	@Test
	public void shareShowsTheBoardAndSharesToAnInstalledPlatformOnly() throws Exception {
		final ShareActivity share = open(new Intent(action("menu.v1.ShareActivity")));
		// The friend button becoming visible marks the share screen as loaded.
		await(() -> share.findViewById(R.id.shareFriBtn).getVisibility() == View.VISIBLE);

		click(share.findViewById(R.id.shareFriBtn));
		// The board taken here is reused for the second share below, and its targets are found
		// again by tag.
		Dialog board = ShadowDialog.getLatestDialog();
		assertTrue(board.isShowing());
		// Share targets are found by their SHARE_MEDIA tag; with no WeChat package present the
		// share fails, the result arrives as a toast broadcast, and the board closes.
		click(board.getWindow().getDecorView().findViewWithTag(SHARE_MEDIA.WEIXIN));
		await(() -> "分享失败".equals(lastToastBroadcast()));
		assertTrue(!board.isShowing());

		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Registering a package named com.tencent.mm makes WeChat look installed, so the same tap
		// now ends in the success broadcast.
		shadowOf(app().getPackageManager()).installPackage(wechat);
		click(share.findViewById(R.id.shareFriBtn));
		click(board.getWindow().getDecorView().findViewWithTag(SHARE_MEDIA.WEIXIN));
		await(() -> "分享成功".equals(lastToastBroadcast()));
	}

	/**
	 * NATIVE graphics mode makes Robolectric keep real pixel data in bitmaps, which ZXing needs to
	 * decode the code.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shareShowsTheQrCodeOfTheShareLink() throws Exception {
		final ShareActivity share = open(new Intent(action("menu.v1.ShareActivity")));
		final ImageView qr = (ImageView) share.findViewById(R.id.shareQRIv);
		// The QR image is set later, so the test polls until the view holds a bitmap.
		await(() -> qr.getDrawable() instanceof BitmapDrawable);

		Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		// Copies the ARGB pixels row by row, with a stride equal to the width, into one array;
		// RGBLuminanceSource and HybridBinarizer turn them to black and white for QRCodeReader,
		// which throws if no code is found.
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		Result code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
		assertEquals("http://127.0.0.1:18090/hal/web/menu/download", code.getText());
		// the scanned link opens the app's download page
		try (Scanner page = new Scanner(new URL(code.getText()).openStream(), "UTF-8")) {
			// The \A delimiter makes next() return the whole stream as one token, so contains
			// searches the full page.
			assertTrue(page.useDelimiter("\\A").next().contains("下载安装"));
		}
	}

	@Test
	public void wechatCallbackScreenClosesItself() throws Exception {
		// The activity is only created, not resumed; idle() runs what it posted, after which it
		// must be finishing.
		Activity callback = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get();
		idle();
		assertTrue(callback.isFinishing());
	}

	/** The message of the last "&lt;package&gt;.toast" broadcast the share board sent. */
	private static String lastToastBroadcast() {
		// Walks the recorded broadcasts from newest to oldest, so the first match is the latest
		// toast; it returns null while none has been sent, which keeps the awaits polling.
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		for (int i = sent.size() - 1; i >= 0; i--) {
			if ((app().getPackageName() + ".toast").equals(sent.get(i).getAction())) {
				return sent.get(i).getStringExtra("msg");
			}
		}
		return null;
	}
}
