/*
 * Tests the patient detail screen, which is built from a PatientListRes passed in the intent as
 * the list screen would pass it. Setup logs in, builds the activity and waits until its card list
 * holds the one seed card, so each test starts from a loaded detail. Tests act through rows, the
 * default switch, toolbar menus or long presses and confirm dialogs where asked. They then check
 * the server's record for patient 1001, and for editors they pass the editor's result back with
 * result() before reading the detail again.
 */
package com.wellebex.patient.v1.activity;

import static com.wellebex.patient.v1.PatientScreens.confirm;
import static com.wellebex.patient.v1.PatientScreens.loginZhang;
import static com.wellebex.patient.v1.PatientScreens.menu;
import static com.wellebex.patient.v1.PatientScreens.patient;
import static com.wellebex.patient.v1.PatientScreens.patientConfig;
import static com.wellebex.patient.v1.PatientScreens.press;
import static com.wellebex.patient.v1.PatientScreens.tapRow;
import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.next;
import static com.wellebex.user.v1.UserScreens.result;
import static com.wellebex.user.v1.UserScreens.shown;
import static com.wellebex.user.v1.UserScreens.textOf;
import static com.wellebex.user.v1.UserScreens.toast;
import static com.wellebex.user.v1.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.netbus.v1.response.patient.PatientListRes;
import com.wellebex.wiki.WikiScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class PatientDetailActivityTest {
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	private PatientDetailActivity detail;

	/** The list entry of 张三, as the list hands it to the detail. */
	private static PatientListRes zhang() {
		// Built by hand with the same id, ID number and phone as the server's seed patient, so
		// requests made from the detail find that record.
		PatientListRes p = new PatientListRes();
		p.setPatId(1001);
		p.setPatName("张三");
		p.setIdCardNo("11010519491231002X");
		p.setPhoneNo("13800000000");
		// Relation "0" is shown as the self label through the enum config.
		p.setRelation("0");
		p.setSex(0);
		p.setDefaultPatFlag("Y");
		return p;
	}

	@Before
	public void openDetail() throws Exception {
		patientConfig();
		loginZhang();
		detail = Robolectric.buildActivity(PatientDetailActivity.class,
				new Intent().putExtra("patientDetail", zhang())).setup().get();
		LinearLayout cards = (LinearLayout) detail.findViewById(R.id.patCardListLllist);
		// Card rows are loaded separately from the passed object, so the wait checks both the row
		// count and the card number text.
		await(() -> cards.getChildCount() == 1 && textOf(cards).contains("JZ0001001"));
	}

	@Test
	public void showsThePatientAndItsCardsAndTheSwitchCancelsTheDefault() throws Exception {
		assertEquals("本人", textOf(shown(detail, R.id.patTvDetailRelation)));
		assertEquals("张三", textOf(shown(detail, R.id.patTvDetailName)));
		assertTrue(textOf(shown(detail, R.id.patCardListLllist)).contains("已参保"));

		// The switch starts on because the object's flag is Y; turning it off asks for
		// confirmation and then clears the flag on the server.
		press(shown(detail, R.id.patSwbDetailDefault));
		confirm();
		await(() -> "N".equals(patient(rule.server, 1001).getString("defaultPatFlag")));

		// 底部一行：该就诊人的就诊卡列表
		press(shown(detail, R.id.patLlDetailBottom));
		// The bottom row opens the card list screen, which loads the same single card.
		PatientCardListActivity cards = next(detail, PatientActionContants.ACTION_PATIENT_CARD_INFO.val());
		android.widget.ListView list = (android.widget.ListView) cards.findViewById(R.id.patCardListLv);
		await(() -> list.getAdapter().getCount() == 1);
	}

	@Test
	public void thePhoneRowOpensTheEditorWhoseSaveChangesTheServerAndTheDetail() throws Exception {
		press(shown(detail, R.id.patLlDetailPhone));
		PatientPhoneModifyActivity phone = next(detail, PatientActionContants.ACTION_PATIENT_PHONE.val());
		assertEquals("13800000000", ((TextView) phone.findViewById(R.id.patTvModifyPhone)).getText().toString());

		// Seven digits fail the phone check with a toast, and the editor stays open for the next
		// attempt.
		type(phone, R.id.patTvModifyPhone, "1380000");
		menu(phone, R.id.toolbarSaveBtn);
		assertEquals("手机号不正确", toast());

		type(phone, R.id.patTvModifyPhone, "13811112222");
		menu(phone, R.id.toolbarSaveBtn);
		await(phone::isFinishing);
		assertEquals("13811112222", patient(rule.server, 1001).getString("phoneNo"));
		result(detail, phone);
		// The detail shows the new number masked to its first three and last four digits.
		assertEquals("138****2222", textOf(shown(detail, R.id.patTvDetailPhone)));
	}

	@Test
	public void theRelationRowOpensTheEditorWhoseSaveChangesTheServerAndTheDetail() throws Exception {
		press(detail, R.id.patLlDetailRelation);
		PatientRelationListActivity relation = next(detail, PatientActionContants.ACTION_PATIENT_RELATION_V1.val());
		ListView relations = (ListView) relation.findViewById(R.id.patLvRelation);
		// The row is chosen by its label text rather than a fixed position.
		tapRow(relations, WikiScreens.rowOf(relations, "配偶"));
		menu(relation, R.id.toolbarSaveBtn);
		await(relation::isFinishing);
		// The server stores the enum key, 3, while the detail shows its label.
		assertEquals("3", patient(rule.server, 1001).getString("relation"));
		result(detail, relation);
		assertEquals("配偶", ((TextView) detail.findViewById(R.id.patTvDetailRelation)).getText().toString());
	}

	@Test
	public void deletingTheCardOrThePatientFromTheDetail() throws Exception {
		LinearLayout cards = (LinearLayout) detail.findViewById(R.id.patCardListLllist);
		// A long press on the single card row asks to unbind it; after confirming, the server's
		// card array empties and the row gives way to the empty-list text.
		shown(cards.getChildAt(0)).performLongClick();
		confirm();
		await(() -> patient(rule.server, 1001).getJSONArray("cards").isEmpty());
		await(() -> textOf(cards).contains("还没有绑定就诊卡"));

		// The toolbar delete removes the patient itself, after which patient() returns null
		// because no record with id 1001 remains.
		menu(detail, R.id.delete);
		confirm();
		await(detail::isFinishing);
		assertNull(patient(rule.server, 1001));
	}
}
