/*
 * Tests the pregnancy date screens against the rule's server, with a user logged in before each
 * test. A test opens GravidaEddSettingActivity, picks a date in its dialog through pick(), and
 * saves through the toolbar menu. It checks the date in three places: the text field, the result
 * intent and the server record for user 10001. The screen then starts the exam-reminder screen,
 * which is driven and checked the same way. Expected strings come from day() and pick(), which
 * both count days from today and format them the same way.
 */
package com.wellebex.gravida;

import static com.wellebex.wiki.WikiScreens.await;
import static com.wellebex.wiki.WikiScreens.click;
import static com.wellebex.wiki.WikiScreens.login;
import static com.wellebex.wiki.WikiScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.DatePicker;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.pay.PayScreens;
import com.wellebex.ui.tabstrip.PagerSlidingTabStrip;
import com.wellebex.wiki.WikiScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubserver.GravidaEndpoints;

/**
 * Pregnancy J21, J22: the due date entered or worked out from the last period, and the
 * prenatal-exam reminder date, saved for the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class GravidaDatesTest {
	/**
	 * A new rule per test, so each test's requests and saved record start afresh.
	 */
	@Rule
	public final HospitalServerRule rule = new HospitalServerRule();

	@Before
	public void setUp() throws Exception {
		// Every test runs logged in as this user, whose record GravidaEndpoints.record reads as
		// "10001".
		login("13800000000", "123456");
	}

	@Test
	public void enterTheDueDateThenTheExamReminder() throws Exception {
		final Activity edd = open(new Intent(WikiScreens.PKG + "gravida.v1.GravidaEddSettingActivity"));
		// nothing picked yet: saving only says so
		save(edd);
		assertEquals("[请先选择日期]", WikiScreens.toast());
		// A null last body means saving with no date sent no request to that endpoint.
		assertNull(rule.server.lastBody("hal/rest", "60520", "100"));

		click(edd.findViewById(R.id.gravidaContainerEDD));
		// Due date 100 days from today, set through the dialog.
		String due = pick(100);
		assertEquals(due, ((TextView) edd.findViewById(R.id.gravidaTvEDD)).getText().toString());
		save(edd);
		await(edd::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(edd).getResultCode());
		assertEquals(due, shadowOf(edd).getResultIntent().getStringExtra("eddSetValue"));
		// The server record holds the same string as the field and the result extra.
		assertEquals(due, GravidaEndpoints.record(rule.server, "10001").getString("edd"));

		// saved, the due date goes on to the exam reminder, which can't be later
		final Activity alert = PayScreens.next(edd);
		assertEquals("未选择", ((TextView) alert.findViewById(R.id.gravidaTvExamDate)).getText().toString());
		click(alert.findViewById(R.id.gravidaContainerAlert));
		// Thirty days ahead stays before the due date 100 days ahead.
		String exam = pick(30);
		save(alert);
		await(alert::isFinishing);
		assertEquals(exam, shadowOf(alert).getResultIntent().getStringExtra("examAlertSetValue"));
		assertEquals(exam, GravidaEndpoints.record(rule.server, "10001").getString("examDate"));
	}

	@Test
	public void workTheDueDateOutFromTheLastPeriod() throws Exception {
		final Activity edd = open(new Intent(WikiScreens.PKG + "gravida.v1.GravidaEddSettingActivity"));
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) edd.findViewById(R.id.gravidaTabIndicator);
		// Switches to the tab where the due date is worked out instead of entered.
		click(WikiScreens.textView(tabs, "推算预产期"));
		click(edd.findViewById(R.id.gravidaContainerCompute));
		// Last period 30 days ago.
		String lastPeriod = pick(-30);
		assertEquals(lastPeriod, ((TextView) edd.findViewById(R.id.gravidaTvLastMenstrTime)).getText().toString());
		save(edd);
		await(edd::isFinishing);
		// The request says the date sent is a last period, not a due date.
		assertEquals("DATE_TYPE_LAST_MENSES", rule.server.lastBody("hal/rest", "60520", "100").getString("dateType"));
		// The saved due date is 280 days after the picked last period: -30 + 280 = 250 days from
		// today.
		assertEquals(day(250), GravidaEndpoints.record(rule.server, "10001").getString("edd"));
		// Guards against the screen saving the picked day itself as the due date.
		assertFalse(day(250).equals(lastPeriod));
		assertEquals(day(250), shadowOf(edd).getResultIntent().getStringExtra("eddSetValue"));

		// the exam reminder runs up to the worked-out due date
		final Activity alert = PayScreens.next(edd);
		click(alert.findViewById(R.id.gravidaContainerAlert));
		// Twenty days ahead, well before the worked-out due date 250 days ahead.
		String exam = pick(20);
		save(alert);
		await(alert::isFinishing);
		assertEquals(exam, GravidaEndpoints.record(rule.server, "10001").getString("examDate"));
	}

	/** Picks today + days in the date dialog that is showing and confirms; returns that day. */
	private static String pick(int days) throws Exception {
		// The dialog appears after the click is handled, so the test waits for its picker.
		await(() -> WikiScreens.shownView(R.id.gravidaDatePicker) != null);
		Calendar c = Calendar.getInstance();
		// Calendar.add carries over into the next month or year, so long offsets give real dates.
		c.add(Calendar.DAY_OF_MONTH, days);
		((DatePicker) WikiScreens.shownView(R.id.gravidaDatePicker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		click(WikiScreens.shownView(R.id.gravidaDialogOk));
		// Confirming must close the dialog.
		assertTrue(WikiScreens.shownView(R.id.gravidaDatePicker) == null);
		// Same format as day(), so the returned string can be compared with both the screen and
		// the server.
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/**
	 * Gives today plus days in the format the screens and server use; negative days go back in
	 * time.
	 */
	private static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/**
	 * Saves through the toolbar's menu item, the way a tap on the save button would; idle() then
	 * runs the posted work.
	 */
	private static void save(Activity activity) throws Exception {
		((Toolbar) activity.findViewById(R.id.wellebexToolBar)).getMenu().performIdentifierAction(R.id.toolbarSaveBtn, 0);
		WikiScreens.idle();
	}
}
