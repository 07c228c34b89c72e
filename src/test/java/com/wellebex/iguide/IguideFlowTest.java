/*
 * Tests the symptom guide in Robolectric against the rule's server, from the body figure through
 * to a clinic's booking schedule. One test taps points of the figure and picks a part from the
 * popup that opens. It then opens each started screen in turn: symptoms, the departments a symptom
 * points to, and the booking schedule. Another test selects the list tab and checks that the parts
 * are requested only then. Helpers map picture points onto the figure's view for touch events,
 * find a fragment by type, and read the fragment's private popup by reflection.
 */
package com.wellebex.iguide;

import static com.wellebex.wiki.WikiScreens.await;
import static com.wellebex.wiki.WikiScreens.next;
import static com.wellebex.wiki.WikiScreens.open;
import static com.wellebex.wiki.WikiScreens.rowOf;
import static com.wellebex.wiki.WikiScreens.tapRow;
import static com.wellebex.wiki.WikiScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.wellebex.R;
import com.wellebex.iguide.v1.activity.SicknessListActivity;
import com.wellebex.iguide.v1.fragment.BodyClickFragment;
import com.wellebex.iguide.v1.view.IguideBodyPartView;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.pay.PayScreens;
import com.wellebex.register.RegScreens;
import com.wellebex.ui.tabstrip.PagerSlidingTabStrip;
import com.wellebex.user.v1.UserScreens;
import com.wellebex.wiki.WikiScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * J17 to J21: the guide's figure and list tabs, a body part's symptoms, the departments a symptom
 * points to, and booking opened from one.
 */
@RunWith(RobolectricTestRunner.class)
public class IguideFlowTest {
	/**
	 * A new rule per test, so the lastBody checks see only this test's requests.
	 */
	@Rule
	public final HospitalServerRule rule = new HospitalServerRule();

	@Test
	public void figureToSymptomToDepartmentToBooking() throws Exception {
		final FragmentActivity guide = open(new Intent(WikiScreens.PKG + "iguide.v1.IguideActivity"));
		IguideBodyPartView figure = (IguideBodyPartView) guide.findViewById(R.id.bclickBodyPartView);
		// outside the figure's parts nothing is asked
		tap(figure, 195, 395);
		// A null last body means tapping outside the figure's parts sent no symptom request.
		assertNull(rule.server.lastBody("hal/rest", "60510", "101"));
		// the belly has parts of its own: they show in a popup
		tap(figure, 100, 200);
		// The figure tab's fragment holds the popup, so it is found by type among the activity's
		// fragments.
		final BodyClickFragment click = fragment(guide, BodyClickFragment.class);
		// The popup is read again on each check, since the fragment sets its field when it shows
		// it.
		await(() -> popup(click).isShowing());
		ListView parts = (ListView) popup(click).getContentView().findViewById(R.id.bodyPartListView);
		// The popup's first row is the upper belly; tapping row 1 picks the row after it, and the
		// next screen is titled with that part.
		assertEquals("[上腹部]", texts(parts.getAdapter().getView(0, null, parts)).toString());
		tapRow(parts, 1);

		// Picking a part starts SicknessListActivity, checked here by its class name.
		Intent sickness = shadowOf(guide).getNextStartedActivity();
		assertEquals(SicknessListActivity.class.getName(), sickness.getComponent().getClassName());
		final Activity symptoms = open(sickness);
		assertEquals("下腹部", symptoms.getTitle().toString());
		final ListView symptomList = (ListView) symptoms.findViewById(R.id.sicknessListView);
		// The symptoms load after the screen opens, so the test waits for both rows.
		await(() -> symptomList.getAdapter() != null && symptomList.getAdapter().getCount() == 2);
		// The row is found by its text, not by a fixed position.
		tapRow(symptomList, rowOf(symptomList, "腹泻"));

		final Activity result = next(symptoms, "iguide.v1.CheckResultActivity");
		final ListView depts = (ListView) result.findViewById(R.id.checkResultListView);
		await(() -> depts.getAdapter() != null && depts.getAdapter().getCount() == 1);
		// The department row shows the clinic and its hospital area.
		assertEquals("[消化内科门诊, 本部院区]", texts(depts.getAdapter().getView(0, null, depts)).toString());
		tapRow(depts, 0);
		// booking opens on the clinic's schedule (the register screen, by its action)
		Activity booking = next(result, "register.v1.RegOffSchActivity");
		// The booking screen gets the clinic's id, its area and the appointment day type as
		// extras.
		assertEquals(102L, booking.getIntent().getLongExtra("clinicId", 0));
		assertEquals(1L, booking.getIntent().getLongExtra("hosAreaId", 0));
		assertEquals(1, booking.getIntent().getIntExtra("appointmentDayType", 0));
		final ListView schedules = RegScreens.listOf(booking, R.id.generalSchLv);
		// The schedule list fills after loading; the one row names the clinic's doctor.
		await(() -> PayScreens.rows(schedules) == 1);
		assertTrue(texts(PayScreens.row(UserScreens.shown(schedules), 0)).toString().contains("赵敏"));
	}

	@Test
	public void listTabLoadsWhenChosenAndOpensAPartsSymptoms() throws Exception {
		final FragmentActivity guide = open(new Intent(WikiScreens.PKG + "iguide.v1.IguideActivity"));
		// The list tab's data is not requested when the guide opens.
		assertNull(rule.server.lastBody("hal/rest", "60510", "100"));
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) guide.findViewById(R.id.iguideTabIndicator);
		WikiScreens.click(WikiScreens.textView(tabs, "部位列表"));
		final ListView list = (ListView) guide.findViewById(R.id.bselectListView);
		// Choosing the tab loads five body parts.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		tapRow(list, rowOf(list, "上肢"));
		Intent sickness = shadowOf(guide).getNextStartedActivity();
		// The part's id is passed on to the symptom list.
		assertEquals(4L, sickness.getLongExtra("bodyPartId", 0));
		final Activity symptoms = open(sickness);
		final ListView symptomList = (ListView) symptoms.findViewById(R.id.sicknessListView);
		await(() -> symptomList.getAdapter() != null && symptomList.getAdapter().getCount() == 1);
		assertTrue(texts(symptomList.getAdapter().getView(0, null, symptomList)).contains("关节疼痛"));
	}

	/** Taps the figure at a point of its picture (200 x 400). */
	private static void tap(IguideBodyPartView figure, float x, float y) {
		// mapPoints turns picture coordinates into view coordinates through the image's matrix;
		// with a scale of 2 and no shift, (100, 200) becomes (200, 400).
		float[] p = { x, y };
		figure.getImageMatrix().mapPoints(p);
		long now = SystemClock.uptimeMillis();
		// A down then an up 50 ms later at the same point, so the view handles it as a tap.
		figure.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
		figure.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p[0], p[1], 0));
		// Runs the work the tap posted, such as the popup or a started screen.
		WikiScreens.idle();
	}

	/**
	 * Returns the first fragment of the given type and fails the test if there is none.
	 */
	private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static PopupWindow popup(BodyClickFragment fragment) throws Exception {
		// popupWindow is private to the fragment, so it is read by reflection.
		Field field = BodyClickFragment.class.getDeclaredField("popupWindow");
		field.setAccessible(true);
		return (PopupWindow) field.get(fragment);
	}
}
