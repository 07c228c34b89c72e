/*
 * Checks the patient list screen against the account's single seed patient: its row content, the
 * remaining-slot text, the add button, a long-press delete and a tap into the detail. Both tests
 * log in, open the screen by its action and wait for the adapter to hold one row, because the list
 * loads asynchronously.
 */
package com.wellebex.patient.v1.activity;

import static com.wellebex.patient.v1.PatientScreens.confirm;
import static com.wellebex.patient.v1.PatientScreens.loginZhang;
import static com.wellebex.patient.v1.PatientScreens.tapRow;
import static com.wellebex.patient.v1.PatientScreens.patients;
import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.patient.v1.PatientScreens.press;
import static com.wellebex.user.v1.UserScreens.open;
import static com.wellebex.user.v1.UserScreens.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class PatientListActivityTest {
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	@Test
	public void listShowsTheAccountsPatientsAndALongPressDeletesOne() throws Exception {
		loginZhang();
		PatientListActivity list = open(PatientActionContants.ACTION_PATIENT_LIST_V1.val());
		ListView lv = (ListView) list.findViewById(R.id.patListLvlist);
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		// Measuring and laying out at 1080×1920 makes the ListView create row views, which
		// getChildAt needs.
		lv.measure(0, 0);
		lv.layout(0, 0, 1080, 1920);
		assertTrue(textOf(lv.getChildAt(0)).contains("张三"));
		assertTrue(textOf(lv.getChildAt(0)).contains("JZ0001001"));
		// One patient is listed and four more are allowed, so the text counts toward a total of
		// five.
		assertEquals("还可以添加4个就诊人", ((TextView) list.findViewById(R.id.patListTvRes)).getText().toString());

		// 添加按钮打开添加就诊人
		press(list, R.id.patListAddBtn);
		Intent add = shadowOf(list).getNextStartedActivity();
		assertEquals(PatientAddActivity.class.getName(), add.getComponent().getClassName());

		// The long-click listener is called directly with the laid-out row; after confirming, the
		// server deletes the patient, leaving both the adapter and the account empty.
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
		confirm();
		await(() -> lv.getAdapter().getCount() == 0);
		assertEquals(0, patients(rule.server, "10001").size());
	}

	@Test
	public void aTapOpensTheDetailOfThatPatient() throws Exception {
		loginZhang();
		PatientListActivity list = open(PatientActionContants.ACTION_PATIENT_LIST_V1.val());
		ListView lv = (ListView) list.findViewById(R.id.patListLvlist);
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		tapRow(lv, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(PatientDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail receives the tapped row's data as the Parcelable extra "patientDetail", the
		// same key PatientDetailActivityTest fills by hand.
		assertEquals(1001, ((com.wellebex.netbus.v1.response.patient.PatientListRes) detail.getParcelableExtra("patientDetail")).getPatId());
	}
}
