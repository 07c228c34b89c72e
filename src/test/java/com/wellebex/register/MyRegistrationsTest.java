/*
 * Robolectric tests of a registration after booking. The first starts at the app's main screen and
 * books a free general-clinic slot, giving regStatus 1 with slot 7003-1 taken. It opens the detail
 * and its QR code and cancels, so the server's order turns to status 7 and the slot is freed, then
 * deletes the cancelled order from my registrations. The second opens the confirmation for a slot
 * that can only be paid later; it expects regStatus 3 and the can't-pay success screen, and checks
 * that paying from the detail only shows a toast. Waits on the server's own order JSONObject see
 * the server's later changes to it.
 */
package com.wellebex.register;

import static com.wellebex.register.RegScreens.await;
import static com.wellebex.register.RegScreens.clickableWithText;
import static com.wellebex.register.RegScreens.listOf;
import static com.wellebex.register.RegScreens.next;
import static com.wellebex.register.RegScreens.tapRow;
import static com.wellebex.register.RegScreens.text;
import static com.wellebex.user.v1.UserScreens.click;
import static com.wellebex.user.v1.UserScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.AppStart;
import com.wellebex.R;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.doctor.v1.dialog.DocSchDialog;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.pay.PayScreens;
import com.wellebex.patient.v1.PatientScreens;
import com.wellebex.user.v1.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.HosEndpoints;
import stubserver.RegisterEndpoints;

/**
 * A free general-clinic booking, then my registrations: the detail, its QR code, cancelling it
 * (which frees the slot), the list and deleting the cancelled order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class MyRegistrationsTest {

	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	/**
	 * Reads the "taken" flag of one slot of a schedule from the server's data.
	 */
	private boolean slotTaken(long schId, String signalId) {
		return HosEndpoints.of(rule.server).slot(HosEndpoints.of(rule.server).schedule(schId), signalId).getBooleanValue("taken");
	}

	@Test
	public void generalClinicBookingIsCancelledAndDeleted() throws Exception {
		UserScreens.login("13800000000", "123456");
		// from the app's start: the home page's registration entry opens the booking notice
		Activity main = AppStart.launch(AppStart.MAIN);
		click(clickableWithText(main.findViewById(R.id.mainNaviGroup), "预约挂号"));
		final Activity depts = RegScreens.departments(AppStart.follow("RegisterActivity", 20000));
		final ListView clinics = listOf(depts, R.id.offChildLv);
		await(() -> PayScreens.rows(clinics) == 2);
		tapRow(clinics, 0);
		final Activity schedules = next(depts);
		final ListView entries = listOf(schedules, R.id.generalSchLv);
		await(() -> PayScreens.rows(entries) == 2);
		// Row 1 of the schedule entries is the general clinic; it opens DeptDetailActivity instead
		// of a doctor's page.
		tapRow(entries, 1);

		final Activity dept = next(schedules);
		assertEquals("DeptDetailActivity", dept.getClass().getSimpleName());
		await(() -> dept.findViewById(R.id.docSchListView) != null
				&& PayScreens.rows((ListView) dept.findViewById(R.id.docSchListView)) == 1);
		View row = PayScreens.row((ListView) dept.findViewById(R.id.docSchListView), 0);
		assertTrue(UserScreens.textOf(row).contains("普通门诊免费"));
		// The department has a single free slot, and row 0 of the dialog picks it.
		click(row.findViewById(R.id.docSchOrderView));
		await(() -> ShadowDialog.getLatestDialog() instanceof DocSchDialog && ShadowDialog.getLatestDialog().isShowing());
		tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.docSchDialogList), 0);

		final Activity confirm = next(dept);
		// A general booking names no doctor, so the doctor field reads "普通号".
		assertTrue(text(confirm, R.id.regTvDoc).contains("普通号"));
		await(() -> text(confirm, R.id.regConfirmTvPatInfo).contains("张三"));
		// A free booking needs no payment: submitting goes straight to RegSuccessActivity, and the
		// order holds regStatus 1.
		click(confirm, R.id.regBtnSubmitReg);
		final Activity booked = next(confirm);
		assertEquals("RegSuccessActivity", booked.getClass().getSimpleName());
		JSONObject order = RegisterEndpoints.of(rule.server).orders().getJSONObject(0);
		assertEquals(1, order.getIntValue("regStatus"));
		assertTrue(slotTaken(7003, "7003-1"));

		click(booked, R.id.regBtnRegDetail);
		final Activity detail = next(booked);
		await(() -> text(detail, R.id.regDetailTvOrderStatus).equals("预约成功"));
		assertTrue(text(detail, R.id.regDetailTvPatName).contains("张三"));
		assertTrue(text(detail, R.id.regDetailTvOff).contains("呼吸内科门诊"));
		assertEquals("取消预约", text(detail, R.id.myRegBtn2));
		// this hospital takes no 病情补充 (its config turns the service off)
		assertFalse(AppStart.show(detail, "RegDetailActivity").contains("病情补充"));

		// the QR code of the take password
		View qr = detail.findViewById(R.id.toolBarQrcodeBtn);
		assertNotNull(qr);
		click(qr);
		final Activity code = next(detail);
		// The QR image is drawn asynchronously, and a BitmapDrawable shows it is done.
		await(() -> ((ImageView) code.findViewById(R.id.regQrcodeIvImage)).getDrawable() instanceof BitmapDrawable);

		// On a booked order the second button cancels; it opens the cancel screen for the same
		// patient.
		click(detail, R.id.myRegBtn2);
		final Activity cancel = next(detail);
		assertEquals("张三", text(cancel, R.id.regCancelTvPatName));
		click(cancel, R.id.regCancelBtnSubmit);
		// order is the server's own object, so this wait sees the cancellation; by then status is
		// 7 and the slot is free again.
		await(() -> order.getIntValue("regStatus") == 7);
		assertFalse("cancelling frees the slot", slotTaken(7003, "7003-1"));
		// Confirms the dialog shown after cancelling, after which the cancel screen is finishing.
		PatientScreens.confirm();
		assertTrue(cancel.isFinishing());

		// my registrations: the cancelled order can be deleted
		final Activity list = UserScreens.open("com.wellebex.hospitalcloud.hos.cq.fourthPH.user.v1.MyRegListActivity");
		final ListView rows = listOf(list, R.id.myRegLvList);
		// One order is listed before any filter is applied.
		await(() -> PayScreens.rows(rows) == 1);
		// the patient filter names the account's patients; 张三's orders hold this one
		ListView patients = RegScreens.dropDown(list.findViewById(R.id.myRegPatSpn));
		// Row 1 of the patient drop-down names the patient. The wait after choosing it also needs
		// the refresh to end, so the row read is the refreshed one.
		assertEquals("张三", UserScreens.textOf(PayScreens.row(patients, 1)));
		tapRow(patients, 1);
		await(() -> PayScreens.rows(rows) == 1 && !((com.wellebex.base.view.RefreshListView) list.findViewById(R.id.myRegLvList)).isRefreshing());
		View item = PayScreens.row(rows, 0);
		assertTrue(UserScreens.textOf(item).contains("已取消"));
		// On a cancelled order the second button deletes; after it is confirmed, the toast and the
		// server's "deleted" flag show that the delete went through.
		click(item.findViewById(R.id.myRegBtn2));
		PatientScreens.confirm();
		await(() -> "删除成功".equals(toast()));
		assertTrue(order.getBooleanValue("deleted"));
	}

	@Test
	public void slotPayableOnlyLaterIsBookedAndNotYetPaid() throws Exception {
		UserScreens.login("13800000000", "123456");
		// the start loads the hospital's config, which words the not-yet-payable reminder
		AppStart.launch(AppStart.MAIN);
		// the doctor's page hands the confirmation this slot (payment opens the day before the visit)
		Intent intent = new Intent(BookingFlowTest.REG + "RegConfirmActivity");
		intent.putExtra("schId", 7002L);
		intent.putExtra("signalId", "7002-1");
		intent.putExtra("appointmentDayType", 1);
		intent.putExtra("docName", "李明");
		intent.putExtra("schRegFee", 20.0);
		// Opened directly with schedule 7002 and slot "7002-1", whose payment opens the day before
		// the visit.
		final Activity confirm = UserScreens.open(intent);
		await(() -> text(confirm, R.id.regConfirmTvPatInfo).contains("张三"));
		click(confirm, R.id.regBtnSubmitReg);
		final Activity booked = next(confirm);
		// Submitting leads to RegSuccessCantPayActivity, and the order stays at regStatus 3,
		// unpaid.
		assertEquals("RegSuccessCantPayActivity", booked.getClass().getSimpleName());
		JSONObject order = RegisterEndpoints.of(rule.server).orders().getJSONObject(0);
		assertEquals(3, order.getIntValue("regStatus"));

		click(booked, R.id.regBtnRegDetail);
		final Activity detail = next(booked);
		await(() -> text(detail, R.id.regDetailTvOrderStatus).equals("待支付"));
		assertEquals("立即支付", text(detail, R.id.myRegBtn3));
		click(detail, R.id.myRegBtn3);
		// the order is read again; not yet payable, so the pay screen does not open
		await(() -> "该订单尚未到支付时间，请于就诊前一天支付".equals(toast()));
		// The detail starts no screen, so the toast is the only response to the pay button.
		assertEquals(null, org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity());
	}
}
