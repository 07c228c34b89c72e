/*
 * Opens each card screen from its action intent, presses its buttons and reads the server's card
 * records for patient 1001. Every test starts logged in with the patient config loaded, and
 * openAdd returns only after the build section becomes visible. The insurance test runs the
 * detail, the SMS authentication and the release as one sequence. The authentication activity's
 * result is handed back to the detail with result(), and only after that hand-off are the detail's
 * label and buttons checked.
 */
package com.wellebex.patient.v1.activity;

import static com.wellebex.patient.v1.PatientScreens.confirm;
import static com.wellebex.patient.v1.PatientScreens.loginZhang;
import static com.wellebex.patient.v1.PatientScreens.patient;
import static com.wellebex.patient.v1.PatientScreens.patientConfig;
import static com.wellebex.patient.v1.PatientScreens.press;
import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.next;
import static com.wellebex.user.v1.UserScreens.open;
import static com.wellebex.user.v1.UserScreens.result;
import static com.wellebex.user.v1.UserScreens.shown;
import static com.wellebex.user.v1.UserScreens.textOf;
import static com.wellebex.user.v1.UserScreens.toast;
import static com.wellebex.user.v1.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.R;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Binding a card (J11), the card detail with its release and insurance check (J12), and the card
 * holder's SMS authentication (J13) that the insurance check opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class PatientCardScreensTest {
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	@Before
	public void login() throws Exception {
		patientConfig();
		loginZhang();
	}

	/**
	 * Reads patient 1001's card array from the server on every call, so assertions see what
	 * requests changed; the seed patient starts with one card.
	 */
	private JSONArray cards() {
		return patient(rule.server, 1001).getJSONArray("cards");
	}

	private PatientCardAddActivity openAdd() throws Exception {
		PatientCardAddActivity add = open(new Intent(PatientActionContants.ACTION_PATIENT_CARD_ADD_V1.val())
				.putExtra("patientId", 1001L).putExtra("patientIdCard", "11010519491231002X").putExtra("patientName", "张三"));
		// Waits for the build section to show before any test chooses a card type.
		await(() -> add.findViewById(R.id.patTvDetailLLBuild).getVisibility() == View.VISIBLE);
		return add;
	}

	@Test
	public void theRegisteredCardOfTheChosenTypeIsFilledInAndBound() throws Exception {
		PatientCardAddActivity add = openAdd();
		// 选择"住院卡"：医院在该身份证号下登记了一张
		add.onItemSeleted(null, null, 3, 3);
		TextView cardNo = (TextView) add.findViewById(R.id.patTvAddCardNo);
		await(() -> "ZY0002001".equals(cardNo.getText().toString()));
		assertEquals(View.VISIBLE, add.findViewById(R.id.patTvAddCardSettedLabel).getVisibility());

		assertEquals("绑定", textOf(shown(add, R.id.patRcbAddCard)));
		press(add, R.id.patRcbAddCard);
		// A bind finishes the screen with RESULT_OK and a serializable extra under
		// KEY_RESULT_DATA, and the server's list grows to two with the new card last.
		await(add::isFinishing);
		assertEquals(2, cards().size());
		assertEquals("ZY0002001", cards().getJSONObject(1).getString("patCardNo"));
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertNotNull(shadowOf(add).getResultIntent().getSerializableExtra(PatientCardAddActivity.KEY_RESULT_DATA));
	}

	@Test
	public void aNumberTheHospitalDoesNotKnowForThePatientIsRefused() throws Exception {
		PatientCardAddActivity add = openAdd();
		add.onItemSeleted(null, null, 1, 1);
		type(add, R.id.patTvAddCardNo, "YB123456");
		press(add, R.id.patRcbAddCard);
		// The refusal toast appears asynchronously, so it is awaited, and the card count stays at
		// one.
		await(() -> "卡号与就诊人身份证号不符".equals(toast()));
		assertEquals(1, cards().size());
	}

	@Test
	public void insuranceCheckAuthenticatesByTheCodeSentToTheCardPhoneThenReleaseUnbinds() throws Exception {
		// Clears the seed card's insurance flag in the server record, so the detail shows the
		// uninsured state and offers the check.
		cards().getJSONObject(0).put("psvFlag", null);
		PatientCardDetailActivity detail = open(new Intent(PatientActionContants.ACTION_PATIENT_CARD_DETAIL_V1.val())
				.putExtra("patientCardId", 1101L).putExtra("patientId", 1001L));
		TextView state = (TextView) detail.findViewById(R.id.patTvCardItemInsurence);
		// The card number appearing shows that the detail has loaded, so the insurance label can
		// then be read.
		await(() -> "JZ0001001".equals(((TextView) detail.findViewById(R.id.patTvCardItemNo)).getText().toString()));
		assertEquals("未参保", state.getText().toString());

		assertEquals("参保认证", textOf(shown(detail, R.id.patRcbDetailInsurence)));
		press(detail, R.id.patRcbDetailInsurence);
		PatientAuthenticateActivity auth = awaitNext(detail, PatientActionContants.ACTION_PATIENT_CARD_AUTHENTICATE_V1.val());
		// The tip masks the card phone, keeping its first three and last four digits.
		assertTrue(((TextView) auth.findViewById(R.id.patTvAuthenticateTip)).getText().toString().contains("138****0000"));
		// The server records the code it sent for the phone, and the test reads it from there
		// instead of from an SMS.
		await(() -> rule.server.smsCode("13800000000") != null);

		assertEquals("认证", textOf(shown(auth, R.id.patRcbBinder)));
		// A wrong code is refused with a toast first; the real code from the server then succeeds.
		type(auth, R.id.patTvAuthenticateNo, "00000");
		press(auth, R.id.patRcbBinder);
		await(() -> "验证码不正确".equals(toast()));
		type(auth, R.id.patTvAuthenticateNo, rule.server.smsCode("13800000000"));
		press(auth, R.id.patRcbBinder);
		await(auth::isFinishing);
		JSONObject card = cards().getJSONObject(0);
		assertEquals("Y", card.getString("psvFlag"));
		// psvTime only has to be set; its value is not checked.
		assertNotNull(card.getString("psvTime"));
		result(detail, auth);
		assertEquals("已参保", state.getText().toString());
		assertEquals(View.GONE, detail.findViewById(R.id.patRcbDetailInsurence).getVisibility());

		assertEquals("解除绑定", textOf(shown(detail, R.id.patRcbDetailRelease)));
		press(detail, R.id.patRcbDetailRelease);
		// Release asks for confirmation; after the positive button the detail closes and the card
		// list is empty.
		confirm();
		await(detail::isFinishing);
		assertTrue(cards().isEmpty());
	}

	/**
	 * Polls until the activity has started another, because the insurance press starts the
	 * authentication screen asynchronously, then hands the started intent to next.
	 */
	private <T extends Activity> T awaitNext(Activity from, String action) throws Exception {
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from, action);
	}
}
