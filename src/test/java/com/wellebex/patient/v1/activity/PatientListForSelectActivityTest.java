/*
 * Checks the select-patient screen, which returns the chosen patient to its caller instead of
 * opening a detail. It opens with a patient id and a card flag of false and waits for the one seed
 * row. It then checks that the add menu passes that flag on and that tapping the row finishes with
 * RESULT_OK and the patient in the result.
 */
package com.wellebex.patient.v1.activity;

import static com.wellebex.patient.v1.PatientScreens.loginZhang;
import static com.wellebex.patient.v1.PatientScreens.tapRow;
import static com.wellebex.patient.v1.PatientScreens.menu;
import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.netbus.v1.response.patient.PatientListRes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class PatientListForSelectActivityTest {
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	@Test
	public void aTappedPatientGoesBackToTheCallerAndAddPassesTheCardFlag() throws Exception {
		loginZhang();
		PatientListForSelectActivity select = open(new Intent(PatientActionContants.ACTION_PATIENT_LIST_FOR_SELECT_V1.val())
				.putExtra("patientId", 1001L).putExtra("patientCanAddCardFlag", false));
		ListView list = (ListView) select.findViewById(R.id.patLvforSelect);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

		menu(select, R.id.toolbarAddBtn);
		Intent add = shadowOf(select).getNextStartedActivity();
		assertEquals(PatientAddActivity.class.getName(), add.getComponent().getClassName());
		// The default here is true, so this passes only if the flag was passed on as false.
		assertFalse(add.getBooleanExtra("patientCanAddCardFlag", true));

		tapRow(list, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		PatientListRes chosen = shadowOf(select).getResultIntent().getParcelableExtra("patientDetail");
		assertEquals("张三", chosen.getPatName());
		// The returned entry carries the card id 1101, the seed card that the card detail test
		// also opens.
		assertEquals(1101, chosen.getPcId());
	}
}
