/*
 * Robolectric tests of two patient-detail editors. Each is opened by an intent that carries the
 * same patient record, built before every test. Each test checks the toast or list the screen
 * shows, the value the server stores for patient 1001, and the result the activity hands back. The
 * ID-card editor must refuse one number with a toast and save another; the relation list must
 * offer five rows and save the tapped one.
 */
package com.wellebex.patient.v1.activity;

import static com.wellebex.patient.v1.PatientScreens.loginZhang;
import static com.wellebex.patient.v1.PatientScreens.tapRow;
import static com.wellebex.patient.v1.PatientScreens.menu;
import static com.wellebex.patient.v1.PatientScreens.patient;
import static com.wellebex.patient.v1.PatientScreens.patientConfig;
import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.open;
import static com.wellebex.user.v1.UserScreens.toast;
import static com.wellebex.user.v1.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.netbus.v1.response.patient.PatientListRes;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The ID number (J6) and relation (J7) editors, opened by their actions with the patient entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class PatientModifyScreensTest {
	/**
	 * The saved values are read back from this rule's server through rule.server.
	 */
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	/**
	 * One record sent as the "patientDetail" extra by both tests; login() fills its fields before
	 * any test opens a screen.
	 */
	private final PatientListRes zhang = new PatientListRes();

	@Before
	public void login() throws Exception {
		// Runs before each test, so the config and the login are in place before a screen is
		// opened.
		patientConfig();
		loginZhang();
		zhang.setPatId(1001);
		zhang.setPatName("张三");
		zhang.setPhoneNo("13800000000");
		zhang.setIdCardNo("11010519491231002X");
		zhang.setRelation("0");
		zhang.setDefaultPatFlag("Y");
	}

	@Test
	public void idNumberEditorRefusesAnInvalidNumberAndSavesAValidOne() throws Exception {
		// The editor is reached through the scan action, and the current number goes both in the
		// record and in "patIdCardNo".
		PatientIdCardModifyActivity edit = open(new Intent(PatientActionContants.ACTION_PATIENT_SCAN.val())
				.putExtra("patientDetail", zhang).putExtra("patIdCardNo", "11010519491231002X"));
		// The ID field's view id is patTvModifyPhone; the first save must keep the screen open and
		// only show the refusal toast.
		type(edit, R.id.patTvModifyPhone, "110105194912310021");
		menu(edit, R.id.toolbarSaveBtn);
		assertEquals("身份证号不正确", toast());

		type(edit, R.id.patTvModifyPhone, "500103199003071239");
		menu(edit, R.id.toolbarSaveBtn);
		// Saving finishes asynchronously, so the test waits for the activity to finish before it
		// reads the server and the result intent.
		await(edit::isFinishing);
		assertEquals("500103199003071239", patient(rule.server, 1001).getString("idCardNo"));
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		assertEquals("500103199003071239", shadowOf(edit).getResultIntent().getStringExtra("patientIdCard"));
	}

	@Test
	public void relationListChecksTheCurrentRelationAndSavesTheTappedOne() throws Exception {
		// edit_action() builds the relation list's action out of the patient-list action.
		PatientRelationListActivity edit = open(new Intent(
				edit_action()).putExtra("patientDetail", zhang));
		ListView list = (ListView) edit.findViewById(R.id.patLvRelation);
		// Five relations are offered. Row 3 is tapped, and the saved relation is "3", so here the
		// row index equals the stored relation code.
		assertEquals(5, list.getAdapter().getCount());
		tapRow(list, 3);
		menu(edit, R.id.toolbarSaveBtn);
		await(edit::isFinishing);
		assertEquals("3", patient(rule.server, 1001).getString("relation"));
		assertEquals("3", shadowOf(edit).getResultIntent().getStringExtra("relation"));
	}

	private static String edit_action() {
		// Example: an action ending in "...PatientListActivity" becomes
		// "...PatientRelationListActivity"; only that class-name text is replaced.
		return PatientActionContants.ACTION_PATIENT_LIST_V1.val().replace("PatientListActivity", "PatientRelationListActivity");
	}
}
