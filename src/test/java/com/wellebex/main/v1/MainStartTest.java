package com.wellebex.main.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.AppStart;
import com.wellebex.R;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.main.v1.activity.SplashActivity;
import com.wellebex.main.v1.constants.Constant_Main;
import com.wellebex.main.v1.service.SplashService;
import com.wellebex.main.v1.config.NaviConfig;
import com.wellebex.main.v1.entity.db.NaviItemDB;
import com.wellebex.main.v1.view.BottomBarTab;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.config.db.SysConfigDB;
import com.wellebex.netbus.v1.response.main.SysConfigRes;
import com.wellebex.ui.materialdialogs.DialogAction;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wellebex.user.v1.UserScreens;
import com.wellebex.pay.PayScreens;
import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.wiki.WikiScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.HospitalServer;

/**
 * The start as the app runs it: launcher, splash, welcome, main screen and its navigation, against
 * the stand-in server in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {
	/**
	 * Path passed as the first argument to server.lastBody, which returns the last request body
	 * recorded under this path and the two codes given after it, or null if there was none.
	 */
	private static final String HAL = "hal/rest";
	/**
	 * Set only by tests that need a reachable server. When it stays null, every request from the
	 * app fails as if the server were down.
	 */
	private HospitalServer server;

	@After
	public void stopServer() {
		// Several tests never start a server, so the hook has nothing to stop in those cases.
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void firstRunLoadsMenuAndConfigIntoDbAndOpensWelcome() throws Exception {
		// Must be started before the launch so that the first run can fetch its menu and config.
		// The splash test's advert URL uses this same port.
		server = new HospitalServer(18090).start();
		Activity welcome = AppStart.launch("WelcomeActivity");

		List<NaviItemDB> items = NaviConfig.loadNaviInfo();
		// By the time launch returns, the first run has stored the server's menu (16 entries,
		// REGISTER first) and its config.
		assertEquals(16, items.size());
		assertEquals("REGISTER", items.get(0).getAppCode());
		assertEquals("0", DynamicConfigUtil.getSysConfig("register", "2", "isHavenRegisterModule"));
		assertTrue(SharedPreferencesUtil.getXmlBooleanData("hasInterrogationModule"));
		assertNotNull(SharedPreferencesUtil.getXmlStringData("hundsunDynamicParamConfigMd5"));

		// Skipping the welcome screen sets the splash-run flag, which the next check reads. follow
		// then waits up to 10000 ms for MainActivity to start.
		welcome.findViewById(R.id.welcomeBtnSkip).performClick();
		assertTrue(SharedPreferencesUtil.getXmlBooleanData("wellebexSplashRunned"));
		AppStart.follow("MainActivity", 10000);
	}

	@Test
	public void failedConfigLoadShowsReloadDialogAndReloadAsksOnlyForConfig() throws Exception {
		// an earlier run left the menu in the database, but no config; the server is down
		NaviItemDB earlier = new NaviItemDB();
		earlier.setAppCode("REGISTER");
		earlier.setLinkType("1");
		// Only the menu is saved and no config, so the splash has to fetch config. With no server
		// running, that fetch fails and the reload dialog appears.
		NaviConfig.saveNaviInfo(Collections.singletonList(earlier));
		SplashActivity splash = (SplashActivity) AppStart.launch("SplashActivity");
		MaterialDialog dialog = reloadDialog(splash);

		// The server starts only after the dialog is showing, so the first attempt fails and only
		// the retry reaches the server.
		server = new HospitalServer(18090).start();
		dialog.getActionButton(DialogAction.POSITIVE).performClick();
		AppStart.follow("WelcomeActivity", 20000);
		// The retry recorded nothing under code 100 and did record a request under 101, because
		// the menu was already in the database.
		assertNull(server.lastBody(HAL, "60010", "100"));
		assertNotNull(server.lastBody(HAL, "60010", "101"));
		assertEquals("linearGraph", DynamicConfigUtil.getSysConfig("other", "2", "homeMenuStyle"));
	}

	@Test
	public void serverDownWithEarlierLoadGoesOnToMain() throws Exception {
		NaviItemDB earlier = new NaviItemDB();
		earlier.setAppCode("REGISTER");
		earlier.setLinkType("1");
		earlier.setTitle("上次的菜单");
		NaviConfig.saveNaviInfo(Collections.singletonList(earlier));
		SysConfigRes config = new SysConfigRes();
		config.setModule("register");
		config.setType("2");
		config.setKey("isHavenRegisterModule");
		config.setValue("0");
		// Saving both a menu and a config row, setting the splash flag and starting no server lets
		// MainActivity build its screen from the stored data alone.
		Ioc.getIoc().getDb().save(new SysConfigDB(config));
		SharedPreferencesUtil.setData("wellebexSplashRunned", true);

		Activity main = AppStart.launch("MainActivity");
		assertTrue(AppStart.show(main, "main-offline").contains("上次的菜单"));
	}

	@Test
	public void gridPutsItemsPastTheMaximumUnderMoreAndHidesRegisterWithoutItsConfig() throws Exception {
		List<NaviItemDB> earlier = new ArrayList<NaviItemDB>();
		// Ten items, one more than the grid's nine cells: 模块1 to 模块8 fill eight cells, the ninth
		// becomes "more", and 模块9 and 模块10 go under it.
		for (int i = 1; i <= 10; i++) {
			NaviItemDB item = new NaviItemDB();
			item.setAppCode("M" + i);
			item.setLinkType("1");
			item.setTitle("模块" + i);
			earlier.add(item);
		}
		NaviConfig.saveNaviInfo(earlier);
		SysConfigRes config = new SysConfigRes();
		config.setModule("other");
		config.setType("2");
		config.setKey("homeMenuStyle");
		// No isHavenRegisterModule row is saved, so the test expects mainRegLayout to be GONE.
		config.setValue("blockDigrm");
		Ioc.getIoc().getDb().save(new SysConfigDB(config));
		SharedPreferencesUtil.setData("wellebexSplashRunned", true);

		Activity main = AppStart.launch("MainActivity");
		List<String> shown = AppStart.show(main, "main-more");
		assertTrue(shown.contains("模块8"));
		assertFalse(shown.contains("模块9"));
		// three full rows, the ninth cell being the "more" item (an icon without title), then the doctor row
		ViewGroup grid = (ViewGroup) main.findViewById(R.id.mainNaviGroup);
		// Three rows of three cells plus the doctor row. Child (2, 2) is therefore the ninth cell,
		// the "more" item.
		assertEquals(4, grid.getChildCount());
		View more = ((ViewGroup) grid.getChildAt(2)).getChildAt(2);
		assertTrue(more.hasOnClickListeners());
		assertEquals(View.VISIBLE, more.findViewById(R.id.mainNaviLogo).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.mainRegLayout).getVisibility());
	}

	@Test
	public void mainShowsTabsAsConfiguredAndServerMenu() throws Exception {
		server = new HospitalServer(18090).start();
		SharedPreferencesUtil.setData("wellebexSplashRunned", true);
		Activity main = AppStart.launch("MainActivity");

		ViewGroup bar = (ViewGroup) main.findViewById(R.id.mainBarGroup);
		assertEquals(5, bar.getChildCount());
		String[] titles = {"首页", "问诊", "发现", "消息", "我的"};
		for (int i = 0; i < titles.length; i++) {
			BottomBarTab tab = (BottomBarTab) bar.getChildAt(i);
			assertEquals(titles[i], tab.getTabInfo().getTabTitle());
			// Only the first tab, 首页, starts selected.
			assertEquals(i == 0, tab.isSelected());
		}
		List<String> shown = AppStart.show(main, "main");
		assertTrue(shown.contains("预约挂号"));
		assertTrue(shown.contains("医院介绍"));
		assertTrue(shown.contains("专家查询"));
		// the side menu: not logged in, so the login hint and the version
		assertEquals("点击登录", ((TextView) main.findViewById(R.id.menuUserNameTv)).getText().toString());
		assertTrue(((TextView) main.findViewById(R.id.menuAppVersionTv)).getText().toString().startsWith("当前版本"));
	}

	@Test
	public void toolbarOpensSideMenuAndTitleOpensHospitalSwitch() throws Exception {
		server = new HospitalServer(18090).start();
		SharedPreferencesUtil.setData("wellebexSplashRunned", true);
		Activity main = AppStart.launch("MainActivity");
		Toolbar toolbar = (Toolbar) main.findViewById(R.id.wellebexToolBar);
		assertEquals("第四人民医院", toolbar.getTitle().toString());
		// the home tab's config shows the search button, not the settings one
		assertNotNull(toolbar.getMenu().findItem(R.id.wellebex_main_toolbar_search));
		assertNull(toolbar.getMenu().findItem(R.id.wellebex_main_toolbar_setting));
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.mainDrawerLayout);
		assertFalse(drawer.isDrawerVisible(GravityCompat.END));

		// Clicks every ImageButton inside the toolbar. The button that opens the END drawer is
		// among them.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
		// the drawer slides in as the screen draws
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		// Thirty frames at 50 ms each give 1500 ms of looper time. Each frame is drawn, because
		// the drawer only moves as the screen draws.
		for (int i = 0; i < 30; i++) {
			main.getWindow().getDecorView().draw(canvas);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(drawer.isDrawerOpen(GravityCompat.END));
		// the side menu's rows open their screens
		main.findViewById(R.id.wellebex_main_menu_about).performClick();
		// Taken from the application's shadow, so the check holds whichever context started the
		// activity.
		assertEquals(main.getPackageName() + ".menu.v1.AboutActivity",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

		// Tapping the toolbar itself, not one of its buttons, opens the hospital switch popup with
		// three entries.
		toolbar.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals(3, ((ListView) ((ViewGroup) popup.getContentView()).getChildAt(0)).getAdapter().getCount());
	}

	@Test
	public void everyModuleOpensFromTheGridOrItsMoreCell() throws Exception {
		server = new HospitalServer(18090).start();
		SharedPreferencesUtil.setData("wellebexSplashRunned", true);
		Activity main = AppStart.launch("MainActivity");
		String pkg = main.getPackageName() + ".";
		View grid = main.findViewById(R.id.mainNaviGroup);

		// 预约挂号 shows the booking notice first, which leads on to the departments
		assertEquals(pkg + "register.v1.RegisterActivity", tap(naviItem(grid, "预约挂号")).getAction());
		assertEquals(pkg + "selfpay.v1.SelfpayPatientActivity", tap(naviItem(grid, "门诊缴费")).getAction());
		assertEquals(pkg + "hosinfo.v1.HosIntroActivity", tap(naviItem(grid, "医院介绍")).getAction());
		// a new card: logged out, the login first; logged in, for the account's default patient
		assertEquals(pkg + "user.v1.UserLoginActivity", tap(naviItem(grid, "办理就诊卡")).getAction());
		// Now logged in, the same cell opens the card screen for patient 1001 instead of the login
		// screen.
		UserScreens.login("13800000000", "123456");
		UserScreens.click(naviItem(grid, "办理就诊卡"));
		Intent transact = awaitStarted();
		assertEquals(pkg + "transact.v1.PatientCardTransactMainActivity", transact.getAction());
		assertEquals(1001L, transact.getLongExtra("patientId", 0));

		// past the grid's nine cells the "more" cell lists the rest, each opening its module
		View more = ((ViewGroup) ((ViewGroup) grid).getChildAt(2)).getChildAt(2);
		String[][] modules = {{"健康百科", "article.v1.ArticleModuleActivity"}, {"就诊卡充值", "recharge.v1.RechargePatientActivity"},
				{"排队叫号", "queue.v1.QueuePatientActivity"}, {"住院账单", "fee.v1.FeePatientActivity"},
				{"报告查询", "report.v1.ReportPatientActivity"}, {"智能导诊", "iguide.v1.IguideActivity"},
				{"医院导航", "hosnavi.v1.HosNaviActivity"}, {"预产期", "gravida.v1.GravidaEddSettingActivity"}};
		// The "more" cell is tapped again on each pass, and the list has to show all eight entries
		// every time. The row index is also passed as the item id.
		for (String[] module : modules) {
			UserScreens.click(more);
			AdapterView<?> list = WikiScreens.shownList();
			assertEquals(modules.length, list.getAdapter().getCount());
			int row = WikiScreens.rowOf(list, module[0]);
			list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
			assertEquals(pkg + module[1], awaitStarted().getAction());
		}

		// 在线问诊: the main screen on its 问诊 tab
		UserScreens.click(naviItem(grid, "在线问诊"));
		// The 在线问诊 cell starts a new MainActivity; follow waits up to 10 s for it.
		Activity consult = AppStart.follow("MainActivity", 10000);
		assertTrue(((BottomBarTab) ((ViewGroup) consult.findViewById(R.id.mainBarGroup)).getChildAt(1)).isSelected());
		assertEquals("在线问诊", ((Toolbar) consult.findViewById(R.id.wellebexToolBar)).getTitle().toString());
		// the system then destroys the screen that was cleared: the new one stays and lists the doctors
		AppStart.destroy(main);
		assertFalse(consult.isFinishing());
		UserScreens.await(() -> consult.findViewById(R.id.doctorListLv) != null);
		ListView doctors = ((RefreshAndMoreListView) consult.findViewById(R.id.doctorListLv)).getListView();
		UserScreens.await(() -> PayScreens.rows(doctors) == 2);
		assertTrue(UserScreens.textOf(PayScreens.row(UserScreens.shown(doctors), 0)).contains("李明"));
	}

	/** Taps the view and returns the screen it started. */
	private static Intent tap(View view) throws Exception {
		UserScreens.click(view);
		return awaitStarted();
	}

	private static Intent awaitStarted() throws Exception {
		final Intent[] next = new Intent[1];
		// The intent is kept in an array because the lambda cannot assign a local variable.
		// getNextStartedActivity removes the intent it returns, so the one that ends the wait has
		// to be kept here.
		UserScreens.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void splashServiceRecordsNewAdvertVersionAndStopsItself() throws Exception {
		server = new HospitalServer(18090).start();
		SplashService service = Robolectric.buildService(SplashService.class).create().get();
		// Called directly with a null intent and start id 1, the way the system would deliver a
		// start.
		service.onStartCommand(null, 0, 1);

		// Wall-clock deadline of 20 s. Each pass advances the looper 100 ms, then sleeps 20 ms so
		// that the network work running off the main thread can make progress.
		long end = System.currentTimeMillis() + 20000;
		while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue(shadowOf(service).isStoppedBySelf());
		// After the service stops itself, the advert version is "1" and a request under code 102
		// has been recorded.
		assertEquals("1", SharedPreferencesUtil.getData(Constant_Main.PREFERENCES_ADVERTISE_VERSION));
		assertNotNull(server.lastBody(HAL, "60010", "102"));
		// the advert image is fetched and kept for the next start
		String adUrl = "http://127.0.0.1:18090/hal/img/splash/ad";
		assertEquals(adUrl, SharedPreferencesUtil.getXmlStringData("wellebexAdvertiseUrl"));
		assertTrue(ImageLoader.getInstance().getDiskCache().get(adUrl).exists());
	}

	/** Runs the looper until the splash shows its reload dialog. */
	private static MaterialDialog reloadDialog(SplashActivity splash) throws Exception {
		// The dialog is read from SplashActivity's private mDialog field, since it is not exposed
		// any other way.
		Field field = SplashActivity.class.getDeclaredField("mDialog");
		field.setAccessible(true);
		// Polls on a 20 s wall-clock deadline and returns the dialog as soon as it exists and is
		// showing.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			MaterialDialog dialog = (MaterialDialog) field.get(splash);
			if (dialog != null && dialog.isShowing()) {
				return dialog;
			}
			Thread.sleep(20);
		}
		// Reached only if the dialog never showed within the 20 s.
		throw new AssertionError("no reload dialog");
	}

	/** The grid cell (the item view carrying the click listener) whose title is {@code title}. */
	private static View naviItem(View view, String title) {
		// Depth-first search that checks each child before descending into it. A match needs a
		// click listener and a mainNaviTitle view, anywhere in the child's subtree, whose text
		// equals title exactly. A title inside a non-clickable wrapper is therefore found on the
		// clickable view below that wrapper.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				TextView titleView = (TextView) child.findViewById(R.id.mainNaviTitle);
				if (child.hasOnClickListeners() && titleView != null && title.equals(titleView.getText().toString())) {
					return child;
				}
				View found = naviItem(child, title);
				if (found != null) {
					return found;
				}
			}
		}
		// Returned when neither this view nor anything beneath it matches, including when view is
		// not a ViewGroup.
		return null;
	}
}
