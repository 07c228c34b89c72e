/*
 * Exercises the add-patient screen end to end. The relation dialog decides which fields apply, a
 * typed ID number fills in birth date and sex, and the add button posts to the rule's server,
 * whose stored patient list the tests then check. Setup loads the relation enum and identity
 * config and logs in the account with one patient before building the activity. Each test acts
 * only through presses and typing helpers and waits on the server's records for asynchronous
 * results.
 */
package com.wellebex.patient.v1.activity;

import static com.wellebex.patient.v1.PatientScreens.loginZhang;
import static com.wellebex.patient.v1.PatientScreens.patientConfig;
import static com.wellebex.patient.v1.PatientScreens.patients;
import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.shown;
import static com.wellebex.user.v1.UserScreens.textOf;
import static com.wellebex.patient.v1.PatientScreens.press;
import static com.wellebex.user.v1.UserScreens.toast;
import static com.wellebex.user.v1.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.R;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.patient.v1.dialog.PatientRelationDialog;
import com.wellebex.ui.wheel.WheelVerticalView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class PatientAddActivityTest {
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	private PatientAddActivity add;

	/**
	 * Order matters: config and login come before the activity is built, because the screen takes
	 * its relation labels and the account phone from that state.
	 */
	@Before
	public void openAdd() throws Exception {
		patientConfig();
		loginZhang();
		add = Robolectric.buildActivity(PatientAddActivity.class).setup().get();
	}

	/** Opens the relation dialog and confirms the row (and for a child the has-ID row). */
	private void chooseRelation(int row, int hasIdRow) throws InterruptedException {
		// The press helper waits over a second before clicking, and the newest dialog shown is
		// then taken as the relation dialog.
		press(add, R.id.patLlAddRelation);
		PatientRelationDialog dialog = (PatientRelationDialog) ShadowDialog.getLatestDialog();
		((WheelVerticalView) dialog.findViewById(R.id.patDialogWVOne)).setCurrentItem(row);
		// The wheels are positioned directly instead of scrolled; -1 leaves the second wheel
		// alone, for relations that have no has-ID row.
		if (hasIdRow >= 0) {
			((WheelVerticalView) dialog.findViewById(R.id.patDialogWVTwo)).setCurrentItem(hasIdRow);
		}
		// OK applies the wheel positions to the form; with the enum config, row 0 is self, 1
		// parent and 2 child.
		press(dialog.findViewById(R.id.patDialogOK));
	}

	@Test
	public void addingAParentFillsSexAndBirthFromTheIdAndTheServerKeepsIt() throws Exception {
		// a guardian typed for a child is not sent once the relation no longer asks for one
		chooseRelation(2, 1);
		type(add, R.id.patTvAddGuardianName, "王芳");
		type(add, R.id.patTvAddGuardianIdNum, "11010519491231002X");
		chooseRelation(1, -1);
		assertEquals("父母", ((TextView) add.findViewById(R.id.patTvAddRelation)).getText().toString());
		type(add, R.id.patTvAddName, "李明");
		// The national ID layout gives the birth date from characters 7–14 (19900307 → 1990-03-07)
		// and the sex from the 17th, here 3, odd, so male.
		type(add, R.id.patTvAddIdNum, "500103199003071239");
		assertEquals("1990-03-07", ((TextView) add.findViewById(R.id.patTvAddBirth)).getText().toString());
		assertEquals("男", ((TextView) add.findViewById(R.id.patTvAddSex)).getText().toString());
		type(add, R.id.patTvAddPhone, "13900001111");
		assertEquals("添加", textOf(shown(add, R.id.patRcbAdd)));
		press(add, R.id.patRcbAdd);
		// The seed account starts with one patient, so a count of two means the add reached the
		// server; the new patient is appended at index 1.
		await(() -> patients(rule.server, "10001").size() == 2);
		JSONObject added = patients(rule.server, "10001").getJSONObject(1);
		assertEquals("李明", added.getString("patName"));
		assertEquals("1", added.getString("relation"));
		assertEquals(1, added.getIntValue("sex"));
		assertEquals("1990-03-07", added.getString("birthday"));
		// getString returns null for an absent key, so this shows the guardian typed earlier was
		// never stored.
		assertEquals(null, added.getString("guardianName"));
		// 默认开关初始为开：新就诊人成为默认，原默认就诊人不再是
		assertEquals("Y", added.getString("defaultPatFlag"));
		assertEquals("N", patients(rule.server, "10001").getJSONObject(0).getString("defaultPatFlag"));
		// 成功后询问是否绑卡
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& !(ShadowDialog.getLatestDialog() instanceof PatientRelationDialog));
	}

	@Test
	public void selfTakesTheAccountPhoneAndAChildWithoutIdNeedsAGuardian() throws Exception {
		chooseRelation(0, -1);
		// Choosing self fills in the account's phone; the later child choice shows the child
		// section and clears the phone again.
		assertEquals("13800000000", ((TextView) add.findViewById(R.id.patTvAddPhone)).getText().toString());
		chooseRelation(2, 1);
		assertEquals(View.VISIBLE, add.findViewById(R.id.patLlAddChild).getVisibility());
		assertEquals("", ((TextView) add.findViewById(R.id.patTvAddPhone)).getText().toString());
	}

	@Test
	public void anInvalidIdNumberOrAnEmptyNameIsRefusedBeforeAnyRequest() throws Exception {
		chooseRelation(1, -1);
		type(add, R.id.patTvAddName, "李明");
		// The number differs from the valid one only in its final check character, so it fails the
		// checksum and is refused with a toast.
		type(add, R.id.patTvAddIdNum, "500103199003071230");
		type(add, R.id.patTvAddPhone, "13900001111");
		press(add, R.id.patRcbAdd);
		assertEquals("身份证号不正确", toast());

		// A single space counts as an empty name, so the name is trimmed before it is checked.
		type(add, R.id.patTvAddName, " ");
		type(add, R.id.patTvAddIdNum, "500103199003071239");
		press(add, R.id.patRcbAdd);
		assertEquals("请输入就诊人姓名", toast());
		// The screen stays open and the server still holds only the seed patient, so neither
		// refused attempt sent a request.
		assertTrue(!add.isFinishing());
		assertEquals(1, patients(rule.server, "10001").size());
	}
}
