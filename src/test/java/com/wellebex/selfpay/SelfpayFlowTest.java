/*
 * Tests the self-pay screens end to end against the stub hospital server rule, driving them
 * through the UserScreens and PayScreens helpers. The first test logs in, searches the patient,
 * opens the first unpaid visit and pays it by Alipay twice: the first try fails, the second
 * succeeds. A static PayTask flag decides which outcome each try gets. The second test opens the
 * pending list directly, then moves from the paid history to one order's items. Each step waits on
 * the main looper for server data before it reads or taps.
 */
package com.wellebex.selfpay;

import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.click;
import static com.wellebex.user.v1.UserScreens.shown;
import static com.wellebex.user.v1.UserScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.wellebex.R;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.pay.PayScreens;
import com.wellebex.user.v1.UserScreens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.PayEndpoints;

/**
 * Self-pay as the user does it: the patient, the unpaid fees, paying them, the paid fees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class SelfpayFlowTest {
	/**
	 * Prefix of the intent actions; UserScreens.open resolves action plus activity name through
	 * the manifest, so a screen missing from the manifest fails the assertNotNull there.
	 */
	private static final String ACTION = "com.wellebex.hospitalcloud.hos.cq.fourthPH.selfpay.v1.";

	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	/**
	 * The paid flag on PayTask is static and the first test sets it to true; resetting it after
	 * every test keeps later tests on the unpaid path.
	 */
	@After
	public void unpaid() {
		PayTask.setPaidForTest(false);
	}

	/**
	 * Casts the found view to TextView, so the id must name a TextView on that activity or the
	 * call throws.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void unpaidFeesArePaidByAlipayOnceItAnswersPaid() throws Exception {
		UserScreens.login("13800000000", "123456");
		PayScreens.cardVerified(rule.server);
		final Activity patient = UserScreens.open(ACTION + "SelfpayPatientActivity");
		// await idles the main looper every 10 ms until the patient loaded from the server shows,
		// failing after 30 seconds with the last toast text.
		await(() -> text(patient, R.id.patSelectTvName).contains("张三"));
		click(patient, R.id.patSelectBtnSearch);
		// peekNextStartedActivity leaves the intent queued, so PayScreens.next on the following
		// line can still take it.
		await(() -> org.robolectric.Shadows.shadowOf(patient).peekNextStartedActivity() != null);

		// the patient's unpaid visits; the first one's fees: 25 + 4 + 20 (self-pay parts)
		final Activity list = PayScreens.next(patient);
		final ListView rows = listIn(list, R.id.selfpayPendingListView);
		await(() -> PayScreens.rows(rows) == 2);
		shown(rows);
		android.view.View visit = PayScreens.row(rows, 0);
		assertEquals("处方费", ((TextView) visit.findViewById(R.id.itemTvFeeType)).getText().toString());
		click(visit.findViewById(R.id.itemLl));
		final Activity detail = PayScreens.next(list);
		// The first visit's self-pay parts add up to 25 + 4 + 20 = 49, shown as ￥49.00.
		await(() -> text(detail, R.id.selfpayTvTotalCost).equals("￥49.00"));
		shown(detail, R.id.selfpayTvTotalCost);
		click(shown(detail, R.id.selfpayBtnPay));

		final Activity pay = PayScreens.next(detail);
		await(() -> ((android.view.ViewGroup) pay.findViewById(R.id.payChannelDynamicLayout)).getChildCount() == 5);
		shown(pay, R.id.wellebexToolBar);
		// paying before choosing a channel starts nothing
		click(shown(pay, R.id.selfpayBtnPay));
		// Order 880001 stays absent at the server, proving the press without a channel sent no
		// order request.
		assertNull(PayEndpoints.of(rule.server).order(880001));
		PayScreens.chooseChannel(pay, R.id.payChannelDynamicLayout, "支付宝");
		click(pay, R.id.selfpayBtnPay);
		// With the flag false, the Alipay call reports unpaid: the app shows the toast, and order
		// 880001 exists with status 0 and amount 49.0.
		await(() -> "支付未完成".equals(toast()));
		assertEquals(0, PayEndpoints.of(rule.server).order(880001).getIntValue("status"));
		assertEquals(49.0, PayEndpoints.of(rule.server).order(880001).getDoubleValue("amount"), 0.001);

		PayTask.setPaidForTest(true);
		// Each press creates a new order, so the successful try gets 880002 while 880001 stays
		// unpaid.
		click(pay, R.id.selfpayBtnPay);
		await(pay::isFinishing);
		Activity success = PayScreens.next(pay);
		assertEquals("49.00", text(success, R.id.selfpayTvPayFee));
		assertEquals("880002", text(success, R.id.selfpayTvPayOrder));
		assertEquals("处方费", text(success, R.id.selfpayTvPayType));
		assertEquals("支付宝", text(success, R.id.selfpayTvPayStyle));
		// Success closes both the payment screen and the fee detail screen beneath it.
		assertTrue("the fee screen closes on success", detail.isFinishing());
	}

	@Test
	public void pendingListLeadsToThePaidFeesAndTheirItems() throws Exception {
		UserScreens.login("13800000000", "123456");
		// Supplies the patient and card ids through extras so the test skips the patient screen.
		Intent intent = new Intent(ACTION + "SelfpayPendingListActivity").putExtra("patientId", 1001L).putExtra("patientCardId", 1101L);
		final Activity list = UserScreens.open(intent);
		final ListView rows = listIn(list, R.id.selfpayPendingListView);
		await(() -> PayScreens.rows(rows) == 2);
		shown(rows);

		((Toolbar) list.findViewById(R.id.wellebexToolBar)).getMenu().performIdentifierAction(R.id.toolbarHistroyBtn, 0);
		final Activity history = PayScreens.next(list);
		final ListView paid = listIn(history, R.id.selfpayListViewHistroy);
		// the last week: only the fee paid 3 days ago
		await(() -> PayScreens.rows(paid) == 1);
		android.view.View row = PayScreens.row(paid, 0);
		assertEquals("门诊费", ((TextView) row.findViewById(R.id.itemTvName)).getText().toString());
		assertEquals("订单号：870001", ((TextView) row.findViewById(R.id.itemTvOrderNo)).getText().toString());
		click(row.findViewById(R.id.itemLl));

		final Activity itemsScreen = PayScreens.next(history);
		final ListView items = (ListView) itemsScreen.findViewById(R.id.selfpayDetailListView);
		await(() -> PayScreens.rows(items) == 1);
		android.view.View item = PayScreens.row(items, 0);
		assertEquals("针灸", ((TextView) item.findViewById(R.id.itemTvName)).getText().toString());
		// The item's self-pay share shows as a percentage label.
		assertEquals("自付：50%", ((TextView) item.findViewById(R.id.itemTvSelf)).getText().toString());
	}

	/**
	 * The lists sit inside RefreshListView wrappers; rows, counts and clicks go through the inner
	 * ListView.
	 */
	private static ListView listIn(Activity activity, int id) {
		return ((com.wellebex.base.view.RefreshListView) activity.findViewById(id)).getListView();
	}
}
