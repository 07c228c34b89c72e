/*
 * Robolectric tests of expert booking. openDoctor walks from the notice through departments and
 * schedules to a doctor's page; each step waits for its list to fill and opens the screen the
 * previous one started. The first test filters the doctor's schedules to one day, picks the second
 * slot in the source dialog and submits the confirmation. It checks that the server holds an
 * unpaid order and a taken slot, then pays through Alipay with the SDK's paid flag set. The second
 * test opens the confirmation directly for an account with no patient and checks that nothing is
 * booked.
 */
package com.wellebex.register;

import static com.wellebex.register.RegScreens.await;
import static com.wellebex.register.RegScreens.listOf;
import static com.wellebex.register.RegScreens.next;
import static com.wellebex.register.RegScreens.tapRow;
import static com.wellebex.register.RegScreens.text;
import static com.wellebex.user.v1.UserScreens.click;
import static com.wellebex.user.v1.UserScreens.shown;
import static com.wellebex.user.v1.UserScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.wellebex.R;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.doctor.v1.dialog.DocSchDialog;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.pay.PayScreens;
import com.wellebex.user.v1.UserScreens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import stubserver.HosEndpoints;
import stubserver.PayEndpoints;
import stubserver.RegisterEndpoints;

/**
 * Booking as the user does it: the notice and type, the hospital area, the department, the
 * department's schedules, a doctor, a slot, the confirmation, paying and the paid screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class BookingFlowTest {
	/**
	 * Action prefix of the registration screens; MyRegistrationsTest reuses it.
	 */
	public static final String REG = "com.wellebex.hospitalcloud.hos.cq.fourthPH.register.v1.";

	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	@After
	public void unpaid() {
		// Clears the static paid flag set during the first test, so it cannot affect later tests.
		PayTask.setPaidForTest(false);
	}

	/** From the notice through area, department and schedules to the doctor of {@code row}. */
	private static Activity openDoctor(Activity notice) throws Exception {
		// departments() leads from the notice to the department screen, whose two clinics must
		// load before the first one is tapped.
		final Activity depts = RegScreens.departments(notice);
		final ListView clinics = listOf(depts, R.id.offChildLv);
		await(() -> PayScreens.rows(clinics) == 2);
		assertEquals("呼吸内科门诊", UserScreens.textOf(PayScreens.row(clinics, 0)));
		tapRow(clinics, 0);

		// The schedules screen lists two entries; row 0 names the doctor, and tapping it opens the
		// doctor's page.
		final Activity schedules = next(depts);
		final ListView doctors = listOf(schedules, R.id.generalSchLv);
		await(() -> PayScreens.rows(doctors) == 2);
		assertTrue(UserScreens.textOf(PayScreens.row(doctors, 0)).contains("李明"));
		tapRow(shown(doctors), 0);
		return next(schedules);
	}

	@Test
	public void doctorSlotIsBookedUnpaidThenPaid() throws Exception {
		UserScreens.login("13800000000", "123456");
		final Activity notice = UserScreens.open(REG + "RegisterActivity");
		// the agreement must be ticked first
		click(notice, R.id.regBtnRegister);
		assertTrue(RegScreens.toasts().contains("请先阅读并同意预约挂号须知"));
		assertEquals(null, shadowOf(notice).peekNextStartedActivity());

		final Activity doctor = openDoctor(notice);
		// Tapping the doctor's row opens RegExpDetActivity, whose schedule list must load two
		// rows.
		assertEquals("RegExpDetActivity", doctor.getClass().getSimpleName());
		await(() -> doctor.findViewById(R.id.docSchListView) != null
				&& PayScreens.rows((ListView) doctor.findViewById(R.id.docSchListView)) == 2);
		// the date filter: tomorrow's schedule takes the place of the full list
		tapRow(RegScreens.dropDown(doctor.findViewById(R.id.docClinicSpnDate)), 1);
		await(() -> PayScreens.rows((ListView) doctor.findViewById(R.id.docSchListView)) == 1);
		assertEquals(1, ((android.view.ViewGroup) doctor.findViewById(R.id.docSchFrameLayout)).getChildCount());
		ListView schedule = (ListView) doctor.findViewById(R.id.docSchListView);
		View first = PayScreens.row(schedule, 0);
		assertTrue(UserScreens.textOf(first).contains("专家门诊"));
		assertTrue(UserScreens.textOf(first).contains("￥20.0"));
		// Ordering from the row opens DocSchDialog with two sources. Tapping row 1 picks the
		// second slot, which the confirmation shows as number 2 and the server records as slot
		// "7001-2".
		click(first.findViewById(R.id.docSchOrderView));

		await(() -> ShadowDialog.getLatestDialog() instanceof DocSchDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView sources = (ListView) dialog.findViewById(R.id.docSchDialogList);
		assertEquals(2, PayScreens.rows(sources));
		tapRow(sources, 1);

		final Activity confirm = next(doctor);
		// The patient info loads asynchronously, so the test waits for it before reading the
		// doctor, fee and number fields.
		await(() -> text(confirm, R.id.regConfirmTvPatInfo).contains("张三"));
		assertTrue(text(confirm, R.id.regTvDoc).contains("李明  主任医师"));
		assertTrue(text(confirm, R.id.regTvFee).contains("20.00"));
		assertTrue(text(confirm, R.id.regTvTreatNo).contains("2号"));
		click(confirm, R.id.regBtnSubmitReg);

		final Activity pay = next(confirm);
		// Submitting alone creates the order: regStatus 3 with the patient's card 1101, and the
		// slot is already taken before any payment.
		JSONObject order = RegisterEndpoints.of(rule.server).orders().getJSONObject(0);
		assertEquals(3, order.getIntValue("regStatus"));
		assertEquals(1101, order.getLongValue("pcId"));
		assertTrue(HosEndpoints.of(rule.server).slot(HosEndpoints.of(rule.server).schedule(7001), "7001-2").getBooleanValue("taken"));
		assertEquals("￥20.00", UserScreens.textOf(shown(pay, R.id.regTvFee)));

		await(() -> ((android.view.ViewGroup) pay.findViewById(R.id.payChannelDynamicLayout)).getChildCount() > 0);
		PayScreens.chooseChannel(pay, R.id.payChannelDynamicLayout, "支付宝");
		// The paid flag is set before the click so the Alipay call reports success and the pay
		// screen starts PaySuccessActivity.
		PayTask.setPaidForTest(true);
		click(shown(pay, R.id.regBtnPay));
		final Activity paid = next(pay);
		assertEquals("PaySuccessActivity", paid.getClass().getSimpleName());
		assertTrue(text(paid, R.id.regTvPayFee).contains("20"));
		// the pay order the server made is priced from the registration
		JSONObject payOrder = PayEndpoints.of(rule.server).order(880001);
		assertEquals(order.getLongValue("regId"), payOrder.getLongValue("bussinessId"));
		assertEquals(20.0, payOrder.getDoubleValue("amount"), 0.001);
	}

	@Test
	public void submittingWithoutPatientAsksForOne() throws Exception {
		// The test expects this account to have no patient, so the confirmation has none to
		// submit.
		UserScreens.login("13900000000", "abc123");
		Intent intent = new Intent(REG + "RegConfirmActivity");
		intent.putExtra("schId", 7001L);
		intent.putExtra("appointmentDayType", 1);
		intent.putExtra("docName", "李明");
		intent.putExtra("schRegFee", 20.0);
		// Opened directly with schedule extras but no signalId, as opposed to the direct open in
		// MyRegistrationsTest.
		Activity confirm = UserScreens.open(intent);
		click(confirm, R.id.regBtnSubmitReg);
		// A refused submit must reach nothing: no screen starts, no order exists and slot 7001-1
		// stays free.
		assertEquals("请选择就诊人", toast());
		assertEquals(null, shadowOf(confirm).peekNextStartedActivity());
		assertTrue(RegisterEndpoints.of(rule.server).orders().isEmpty());
		assertFalse(HosEndpoints.of(rule.server).slot(HosEndpoints.of(rule.server).schedule(7001), "7001-1").getBooleanValue("taken"));
	}
}
