/*
 * Drives the global search screen from its keyword box. Before each test a HospitalServer starts
 * on the default port and the screen is opened by intent action; after each test the server is
 * stopped. searchFor types a keyword, fires the IME search action and idles the main looper. The
 * first test reads the result popup, follows a doctor row and a department row into their screens,
 * and checks the history order and its clearing. The second test checks a blank keyword and an
 * unmatched one.
 */
package com.wellebex.search.v1.activity;

import static com.wellebex.menu.MenuScreens.action;
import static com.wellebex.menu.MenuScreens.await;
import static com.wellebex.menu.MenuScreens.click;
import static com.wellebex.menu.MenuScreens.idle;
import static com.wellebex.menu.MenuScreens.itemClick;
import static com.wellebex.menu.MenuScreens.open;
import static com.wellebex.menu.MenuScreens.textOf;
import static com.wellebex.menu.MenuScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.bridge.contants.HosIntroActionContants;
import com.wellebex.menu.MenuScreens;
import com.wellebex.netbus.v1.response.main.DeptSearchRes;
import com.wellebex.netbus.v1.response.main.DocSearchRes;
import com.wellebex.pay.PayScreens;
import com.wellebex.register.RegScreens;
import com.wellebex.user.v1.UserScreens;
import com.wellebex.wiki.WikiScreens;
import com.wellebex.ui.materialdialogs.DialogAction;
import com.wellebex.ui.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.HospitalServer;

/**
 * The global search as the toolbar opens it: a keyword finds doctors, departments and offices of the
 * stand-in hospital, and the search history keeps the newest keyword on top.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest {
	private HospitalServer server;
	private SearchMainActivity search;

	@Before
	public void openSearch() throws Exception {
		server = new HospitalServer(HospitalServer.DEFAULT_PORT).start();
		search = open(new Intent(action("search.v1.SearchMainActivity")));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Fires the editor action a keyboard search key would fire, then idles the main looper so that
	 * work posted by that action runs before the caller's assertions.
	 */
	private void searchFor(String keyWord) {
		EditText box = (EditText) search.findViewById(R.id.searchEtKeyWord);
		box.setText(keyWord);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
	}

	@Test
	public void keywordFindsDoctorsDepartmentsAndOfficesAndIsKeptInHistory() throws Exception {
		searchFor("呼吸");
		await(() -> search.mPopupWindow != null && search.mPopupWindow.isShowing());
		ListView results = (ListView) search.mPopupWindow.getContentView().findViewById(R.id.globalSearchPhLvResult);
		// a header and one row for each kind: 李明 (呼吸内科), 呼吸内科门诊, 呼吸内科
		assertEquals(6, results.getAdapter().getCount());
		// With three kinds, each a header plus one row, 3 × 2 = 6 items put the doctor at index 1
		// and the first department row at index 3.
		assertEquals("李明", ((DocSearchRes) results.getAdapter().getItem(1)).getName());
		assertEquals("呼吸内科门诊", ((DeptSearchRes) results.getAdapter().getItem(3)).getName());

		// a doctor opens the doctor's page, a department its schedules for booking
		itemClick(results, 1);
		final Activity doctor = MenuScreens.next(search);
		assertEquals(HosIntroActionContants.ACTION_HOSINFO_HOSDOCDETAIL_V1.val(), doctor.getIntent().getAction());
		// RegScreens.await moves the clock 100 ms per round, which the doctor page's delayed work
		// needs. The wait ends once the base section shows the 挂号 0 text.
		RegScreens.await(() -> textOf(doctor.findViewById(R.id.docBaseContainer)).contains("挂号 0"));
		assertTrue(textOf(doctor.findViewById(R.id.docBaseContainer)).contains("李明"));
		// ready to book: it opens on the schedules, and its 擅长 tab shows what he is good at
		await(() -> doctor.findViewById(R.id.docExtraTabIndicator) != null);
		// The pager is looked up under the indicator's parent rather than across the whole
		// activity.
		final ViewPager tabs = (ViewPager) ((ViewGroup) doctor.findViewById(R.id.docExtraTabIndicator).getParent())
				.findViewById(R.id.docExtraContainer);
		assertEquals("出诊", tabs.getAdapter().getPageTitle(tabs.getCurrentItem()).toString());
		click(WikiScreens.textView(doctor.findViewById(R.id.docExtraTabIndicator), "擅长"));
		// The assertion expects page 0 after tapping 擅长, so the schedules page the pager opened on
		// sits at a later index.
		assertEquals(0, tabs.getCurrentItem());
		assertEquals("慢性咳嗽、支气管哮喘", textOf(UserScreens.shown(doctor.findViewById(R.id.docGoodAtTv))));
		// The popup list from the search is still held, so a second row can be tapped without
		// searching again.
		itemClick(results, 3);
		final Activity dept = MenuScreens.next(search);
		// (its schedule tab starts a moment after the page: the clock moves on)
		RegScreens.await(() -> dept.findViewById(R.id.docSchListView) != null && PayScreens.rows((ListView) dept.findViewById(R.id.docSchListView)) == 1);
		assertTrue(textOf(PayScreens.row((ListView) dept.findViewById(R.id.docSchListView), 0)).contains("普通门诊"));

		searchFor("消化");
		// Waits on lastKey so that the history is read only after this search has been taken up.
		await(() -> "消化".equals(search.lastKey));
		LinearLayout history = (LinearLayout) search.findViewById(R.id.searchContainerHistory);
		// The expected order is the header, the clear label, then the keywords newest first. The
		// actual text is passed as the message so that it shows on failure.
		assertTrue(textOf(history), textOf(history).startsWith("搜索历史|清空|消化|呼吸"));

		// tapping an old keyword searches it again and moves it to the top
		click(history.getChildAt(3));
		// Under that order, child 3 is the older keyword (header 0, clear 1, newest 2), and
		// tapping it searches it again.
		await(() -> "呼吸".equals(search.lastKey));
		assertTrue(textOf(history).startsWith("搜索历史|清空|呼吸|消化"));

		click(search.findViewById(R.id.globalSearchHisBtnDel));
		// Clearing asks for confirmation first, and the confirm dialog's positive button empties
		// the history.
		MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
		click(confirm.getActionButton(DialogAction.POSITIVE));
		assertEquals("", textOf(history));
	}

	@Test
	public void blankKeywordIsIgnoredAndAnUnknownOneFindsNothing() throws Exception {
		searchFor("   ");
		// No request body of that code is recorded, so a blank keyword never reaches the server.
		assertNull(server.lastBody("hal/rest", "60010", "104"));

		searchFor("牙齿美白");
		await(() -> "没有找到相关结果".equals(toast()));
		// When nothing is found, no popup is ever created and the toast is the only feedback.
		assertNull(search.mPopupWindow);
	}
}
