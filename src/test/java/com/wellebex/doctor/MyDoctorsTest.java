/*
 * Tests the doctor page's follow action against the stub hospital server. One test follows a
 * doctor, finds him under my doctors, reopens his page from that list and unfollows. The other
 * opens an unknown doctor's page and logs in while it is open. Screens open by action through
 * UserScreens, rows are read with the RegScreens and PayScreens helpers, and the stub server's
 * endpoints confirm the follow state.
 */
package com.wellebex.doctor;

import static com.wellebex.register.RegScreens.await;
import static com.wellebex.register.RegScreens.listOf;
import static com.wellebex.register.RegScreens.next;
import static com.wellebex.register.RegScreens.tapRow;
import static com.wellebex.register.RegScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.pay.PayScreens;
import com.wellebex.user.v1.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.HosEndpoints;

/**
 * Following a doctor from the doctor's page and finding him under my doctors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class MyDoctorsTest {

	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	/**
	 * Sets the extras the doctor page reads: doctor id, name and appointmentDayType. The second
	 * test overrides docId.
	 */
	private static Intent doctorIntent() {
		Intent intent = new Intent("com.wellebex.hospitalcloud.hos.cq.fourthPH.hosinfo.v1.HosDocDetActivity");
		intent.putExtra("docId", 503L);
		intent.putExtra("docName", "王强");
		intent.putExtra("appointmentDayType", 1);
		return intent;
	}

	@Test
	public void followedDoctorIsListedUnderMyDoctors() throws Exception {
		UserScreens.login("13800000000", "123456");
		final Activity doctor = UserScreens.open(doctorIntent());
		// Waits for the doctor's base info to load, which shows zero followers before the follow.
		await(() -> text(doctor, R.id.docBaseContainer).contains("骨科"));
		assertTrue(text(doctor, R.id.docBaseContainer).contains("关注 0"));
		Toolbar toolbar = (Toolbar) doctor.findViewById(R.id.docToolBar);
		toolbar.getMenu().performIdentifierAction(R.id.wellebex_action_doc_follow, 0);
		// The follow is done once the stub server lists doctor 503 under 10001.
		await(() -> HosEndpoints.of(rule.server).followsOf("10001").contains(503L));

		final Activity mine = UserScreens.open("com.wellebex.hospitalcloud.hos.cq.fourthPH.user.v1.MyDocListActivity");
		final ListView rows = listOf(mine, R.id.myDocLvList);
		await(() -> PayScreens.rows(rows) == 1);
		// The row text is the name, two spaces, then title and department.
		assertEquals("王强  副主任医师骨科", UserScreens.textOf(PayScreens.row(rows, 0)));
		tapRow(rows, 0);
		final Activity again = next(mine);
		// the doctor's page knows he is followed: tapping follow again unfollows
		await(() -> text(again, R.id.docBaseContainer).contains("关注 1"));
		((Toolbar) again.findViewById(R.id.docToolBar)).getMenu().performIdentifierAction(R.id.wellebex_action_doc_follow, 0);
		await(() -> HosEndpoints.of(rule.server).followsOf("10001").isEmpty());
	}

	@Test
	public void loggingInWhileAnUnknownDoctorsPageIsOpenKeepsThePage() throws Exception {
		final Activity doctor = UserScreens.open(doctorIntent().putExtra("docId", 999L));
		// Waits until the stub server has recorded a body for that endpoint and those codes, so
		// the page's request has gone out before the login.
		await(() -> rule.server.lastBody("hal/rest", "60301", "100") != null);
		UserScreens.login("13800000000", "123456");
		// Logging in must not close the open doctor page.
		assertFalse(doctor.isFinishing());
	}
}
