/*
 * Drives the bill's patient picker in Robolectric against the server held by a HospitalServerRule.
 * Each test logs in, opens FeePatientActivity by its action string and presses the search button.
 * It then checks which screen is started next: the card authentication screen, the bill list, the
 * card-binding screen, or none with only a toast. Some tests change patient 1001's data on the
 * server first, through patient(rule.server, 1001), so the picker loads the changed cards. The
 * bill tests then build FeeListActivity from the captured intent and read its header, rows and
 * total.
 */
package com.wellebex.fee.v1.activity;

import static com.wellebex.patient.v1.PatientScreens.confirm;
import static com.wellebex.patient.v1.PatientScreens.loginZhang;
import static com.wellebex.patient.v1.PatientScreens.patient;
import static com.wellebex.patient.v1.PatientScreens.patientConfig;
import static com.wellebex.patient.v1.PatientScreens.press;
import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.login;
import static com.wellebex.user.v1.UserScreens.next;
import static com.wellebex.user.v1.UserScreens.open;
import static com.wellebex.user.v1.UserScreens.toast;
import static com.wellebex.user.v1.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.wellebex.R;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.patient.v1.activity.PatientAuthenticateActivity;
import com.wellebex.pay.PayScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The bill's patient choice (J20) with the embedded patient and card picker (J9): the default
 * patient is filled in, a card whose identity check is out of date is authenticated (J13) first,
 * then the bill screen opens for that patient and card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class FeePatientActivityTest {
	/**
	 * The test casts what open() returns to FeePatientActivity, so this action must resolve to
	 * that class.
	 */
	private static final String ACTION = "com.wellebex.hospitalcloud.hos.cq.fourthPH.fee.v1.FeePatientActivity";

	/**
	 * JUnit makes a new instance of this class, and so a new rule, for each test; tests read and
	 * change the server's data through rule.server.
	 */
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	@Before
	public void config() {
		// Runs before each test, so it comes ahead of every login and screen opening below.
		patientConfig();
	}

	@Test
	public void theDefaultPatientsCardIsAuthenticatedThenTheBillOpens() throws Exception {
		// Logs in as the user whose patient 1001 is the one the picker fills in and the server
		// checks below read.
		loginZhang();
		FeePatientActivity fee = open(ACTION);
		TextView name = (TextView) fee.findViewById(R.id.patSelectTvName);
		// The default patient arrives from the server after the screen opens, so the test waits
		// for it; startsWith allows further text after the name.
		await(() -> name.getText().toString().startsWith("张三"));
		assertEquals("就诊卡:JZ0001001", ((TextView) fee.findViewById(R.id.patSelectTvCard)).getText().toString());
		assertEquals("查询账单", ((TextView) fee.findViewById(R.id.patSelectBtnSearch)).getText().toString());

		// 卡需要再次认证，且从未认证过
		press(fee, R.id.patSelectBtnSearch);
		// Only after the dialog is confirmed is the authentication screen started; next() opens it
		// by that action.
		confirm();
		PatientAuthenticateActivity auth = next(fee, PatientActionContants.ACTION_PATIENT_CARD_AUTHENTICATE_V1.val());
		// The server records an SMS code for the number once the authentication screen asks for
		// one, so the test waits for it before typing it in.
		await(() -> rule.server.smsCode("13800000000") != null);
		type(auth, R.id.patTvAuthenticateNo, rule.server.smsCode("13800000000"));
		press(auth, R.id.patRcbBinder);
		// Once the authentication screen finishes, the card counts as checked, so the second press
		// goes straight to the bill with no dialog.
		await(auth::isFinishing);

		press(fee, R.id.patSelectBtnSearch);
		// Peeking leaves the intent queued, so the getNextStartedActivity call below still finds
		// it.
		await(() -> shadowOf(fee).peekNextStartedActivity() != null);
		Intent bill = shadowOf(fee).getNextStartedActivity();
		assertEquals(FeeListActivity.class.getName(), bill.getComponent().getClassName());
		assertEquals("张三", bill.getStringExtra("PatientName"));
		assertEquals("JZ0001001", bill.getStringExtra("PatientNum"));
		assertEquals("11010519491231002X", bill.getStringExtra("PatientIdnetifyNo"));
		// Building from this same intent gives the bill list the extras just checked.
		FeeListActivity list = Robolectric.buildActivity(FeeListActivity.class, bill).setup().get();
		assertEquals("住院号：JZ0001001", ((TextView) list.findViewById(R.id.feeTvPatNum)).getText().toString());
		// 门诊卡没有入院日期：只有截止日期，没有账单
		await(() -> "该期间没有账单".equals(((TextView) list.findViewById(R.id.feeTvTotal)).getText().toString()));
		// With no admission date, the period line shows only the end date passed in the
		// PatientOutHosDate extra.
		assertEquals("截至 " + bill.getStringExtra("PatientOutHosDate"), ((TextView) list.findViewById(R.id.feeTvPeriod)).getText().toString());
		// The authentication is stored on the server: patient 1001's first card now has psvFlag
		// "Y".
		assertEquals("Y", patient(rule.server, 1001).getJSONArray("cards").getJSONObject(0).getString("psvFlag"));
	}

	@Test
	public void anInpatientCardShowsTheBillsOfTheStaySoFar() throws Exception {
		loginZhang();
		// 张三's card is the hospital card of a stay that began yesterday, its identity checked an hour ago
		String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
		// The card is changed on the server before open(), so the picker loads the new number,
		// cardType 3 and admission date.
		JSONObject card = patient(rule.server, 1001).getJSONArray("cards").getJSONObject(0);
		card.put("patCardNo", "ZY0002001");
		card.put("cardType", 3);
		card.put("inDate", yesterday);
		// Marks the card as checked, so the search opens the bill without first asking for
		// authentication.
		PayScreens.cardVerified(rule.server);
		FeePatientActivity fee = open(ACTION);
		await(() -> ((TextView) fee.findViewById(R.id.patSelectTvName)).getText().toString().startsWith("张三"));
		press(fee, R.id.patSelectBtnSearch);
		await(() -> shadowOf(fee).peekNextStartedActivity() != null);

		// Opens the FeeListActivity that the picker just started.
		FeeListActivity list = PayScreens.next(fee);
		ListView bills = (ListView) list.findViewById(R.id.feeLvBills);
		// the fees of the first two days of the stay; the third day's are yet to come
		await(() -> PayScreens.rows(bills) == 4);
		// The first row is the admission-day fee, dated with the card's inDate.
		assertEquals(yesterday + " 入院诊查费 ￥25.00", ((TextView) PayScreens.row(bills, 0)).getText().toString());
		assertEquals("合计：￥273.50", ((TextView) list.findViewById(R.id.feeTvTotal)).getText().toString());
	}

	@Test
	public void aPatientWithoutCardsIsOfferedToBindOne() throws Exception {
		loginZhang();
		// With the card list emptied, the search offers to bind a card instead of opening a bill.
		patient(rule.server, 1001).getJSONArray("cards").clear();
		FeePatientActivity fee = open(ACTION);
		TextView name = (TextView) fee.findViewById(R.id.patSelectTvName);
		await(() -> name.getText().toString().startsWith("张三"));
		press(fee, R.id.patSelectBtnSearch);
		confirm();
		// After confirming, the started intent carries the card-add action, the patient's id and
		// ID number.
		Intent bind = shadowOf(fee).getNextStartedActivity();
		assertEquals(PatientActionContants.ACTION_PATIENT_CARD_ADD_V1.val(), bind.getAction());
		assertEquals(1001L, bind.getLongExtra("patientId", 0));
		assertEquals("11010519491231002X", bind.getStringExtra("patientIdCard"));
	}

	@Test
	public void withoutAPatientTheSearchOnlyAsksForOne() throws Exception {
		// This user has no patient, so nothing is filled in before the press.
		login("13900000000", "abc123");
		FeePatientActivity fee = open(ACTION);
		press(fee, R.id.patSelectBtnSearch);
		assertEquals("请选择就诊人", toast());
		// No screen is started; the toast is the only response.
		assertNull(shadowOf(fee).peekNextStartedActivity());
	}
}
