/*
 * Robolectric test of the patient-select fragment inside a minimal host activity. The host adds
 * the fragment while laying out and records what the fragment reports through
 * IPatientSelectListener. The test first presses confirm with no choice made and expects no
 * report. It then presses the switch button and answers the started patient-list intent with
 * patient 1001. Finally it checks that the name is shown and that confirm now reports that
 * patient.
 */
package com.wellebex.patient.v1.fragment;

import static com.wellebex.patient.v1.PatientScreens.loginZhang;
import static com.wellebex.patient.v1.PatientScreens.press;
import static com.wellebex.user.v1.UserScreens.idle;
import static com.wellebex.user.v1.UserScreens.shown;
import static com.wellebex.user.v1.UserScreens.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.netbus.v1.response.patient.PatientListRes;
import com.wellebex.patient.v1.entity.PatientCardInfoEntity;
import com.wellebex.patient.v1.entity.PatientInfoEntity;
import com.wellebex.patient.v1.listener.IPatientSelectListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The older picker (J10) in a host like the bill and report screens: switching goes to the patient
 * list for selection, whose choice comes back; the confirm hands the patient to the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class PatientSelectFragmentTest {
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	/**
	 * The host reuses a fee-screen layout for its frameLayout container. commitNow makes the
	 * fragment's views exist by the time setup() returns, so the test can press its buttons at
	 * once; both text getters return null.
	 */
	public static class Host extends WellebexBaseActivity implements IPatientSelectListener {
		/**
		 * Set only by onSelectPatient, so null means the fragment has not reported a patient yet.
		 */
		PatientInfoEntity selected;

		@Override
		protected int getLayoutId() {
			return R.layout.wellebex_activity_fee_patient_v1;
		}

		@Override
		protected void initLayout() {
			getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, new PatientSelectFragment()).commitNow();
		}

		@Override
		public void onSelectPatient(PatientInfoEntity patient, PatientCardInfoEntity card) {
			selected = patient;
		}

		@Override
		public String getNoticeInfo() {
			return null;
		}

		@Override
		public String getSearchBtnText() {
			return null;
		}
	}

	@Test
	public void theListsChoiceIsShownAndConfirmedToTheHost() throws Exception {
		loginZhang();
		// The host's intent carries BUNDLE_KEY_ADD_CARD_FLAG set to true; the confirm button must
		// read "确定".
		Host host = Robolectric.buildActivity(Host.class, new Intent().putExtra(PatientActionContants.BUNDLE_KEY_ADD_CARD_FLAG, true))
				.setup().get();
		assertEquals("确定", textOf(shown(host, R.id.patSelectBtnSearch)));
		// Confirming before any patient is chosen must not call back the host.
		press(host, R.id.patSelectBtnSearch);
		assertNull(host.selected);

		press(host, R.id.patSelectBtnSelect);
		// Switching starts the patient list for selection; the test answers that intent with
		// RESULT_OK and a record in "patientDetail", as the list would.
		Intent select = shadowOf(host).getNextStartedActivity();
		assertEquals(PatientActionContants.ACTION_PATIENT_LIST_FOR_SELECT_V1.val(), select.getAction());
		PatientListRes chosen = new PatientListRes();
		chosen.setPatId(1001);
		chosen.setPatName("张三");
		shadowOf(host).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("patientDetail", chosen));
		// Runs the main looper so the fragment handles the result before its name view is read.
		idle();
		assertEquals("张三", ((TextView) host.findViewById(R.id.patSelectTvName)).getText().toString());

		// Confirm now hands the host the chosen patient, whose id is 1001.
		press(host, R.id.patSelectBtnSearch);
		assertEquals(1001, host.selected.getPatId());
	}
}
