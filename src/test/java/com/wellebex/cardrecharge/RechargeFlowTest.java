/*
 * Drives a whole recharge and a card-balance payment through the app's screens, against a stub
 * hospital server that HospitalServerRule provides for each test. Each test logs in, opens a
 * screen by action, waits for network results with await, and moves on with the UserScreens and
 * PayScreens helpers. It then compares what the screens show with what the stub server recorded
 * (orders, balances). Step order matters: each next call expects the preceding click to have
 * started exactly that activity.
 */
package com.wellebex.cardrecharge;

import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.click;
import static com.wellebex.user.v1.UserScreens.toast;
import static com.wellebex.user.v1.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.pay.PayScreens;
import com.wellebex.user.v1.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.PayEndpoints;

/**
 * Card recharge as the user does it: the balance, a recharge through the web pay page, its success
 * and the records; and a bill paid from the card balance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class RechargeFlowTest {
	/**
	 * Action prefix for this build's screens; the class path appended to it names the target
	 * screen.
	 */
	private static final String PKG = "com.wellebex.hospitalcloud.hos.cq.fourthPH.";

	/**
	 * Must be public for JUnit; the rule's server answers every request the screens make during a
	 * test.
	 */
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Depth-first search for the first TextView whose text equals the given string, descending
	 * into ViewGroups. Returns null when nothing matches.
	 */
	private static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = withText(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void rechargeThroughTheWebPayPageRaisesTheBalance() throws Exception {
		UserScreens.login("13800000000", "123456");
		PayScreens.cardVerified(rule.server);
		final Activity picker = UserScreens.open(PKG + "recharge.v1.RechargePatientActivity");
		// The picker must load the logged-in user's patient before search is used.
		await(() -> text(picker, R.id.patSelectTvName).contains("张三"));
		// the recharge picker leaves the card to the user: the card wheel, its OK, then search
		click(picker, R.id.patSelectBtnSearch);
		// The first search only opens the card wheel dialog. Its OK button is found by its label
		// in the dialog's view tree, and a second search then starts the next screen.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
		click(picker, R.id.patSelectBtnSearch);
		await(() -> shadowOf(picker).peekNextStartedActivity() != null);
		final Activity home = PayScreens.next(picker);
		// The stub starts the card at 30.00, which the later recharge adds to.
		await(() -> text(home, R.id.recTvDetailBalance).equals("￥30.00"));
		assertEquals("张三", text(home, R.id.recTvDetailName));

		click(home, R.id.recBtnRecharge);
		final Activity pay = UserScreens.next(home, PKG + "recharge.v1.RechargePayActivity");
		// Waits until the pay channels are loaded; four are expected for recharge.
		await(() -> ((ViewGroup) pay.findViewById(R.id.payChannelDynamicLayout)).getChildCount() == 4);
		PayScreens.chooseChannel(pay, R.id.payChannelDynamicLayout, "支付宝(网页)");
		// over the limit: a toast, no order
		type(pay, R.id.cardtreamentEditInput, "6000");
		click(pay, R.id.payBtnPay);
		assertEquals("单次充值不能超过5000.00元", toast());
		assertNull(PayEndpoints.of(rule.server).order(880001));

		// 50 is within the limit, so paying starts the web pay page with a payUrl extra.
		type(pay, R.id.cardtreamentEditInput, "50");
		click(pay, R.id.payBtnPay);
		await(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Activity web = UserScreens.next(pay, PKG + "pay.v1.PayWebViewActivity");
		// the user pays on the page, then leaves it
		assertEquals(1, PayScreens.submitWebPayForm(web.getIntent().getStringExtra("payUrl")).getJSONObject("data").getIntValue("status"));
		// Back from the web page, then three seconds of looper time let the pay screen close
		// itself.
		web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		await(pay::isFinishing);

		Activity success = UserScreens.next(pay, PKG + "recharge.v1.RechargePaySucessActivity");
		assertEquals("￥50.00", text(success, R.id.rechargeTvCost));
		assertEquals("880001", text(success, R.id.rechargeTvOrder));
		assertEquals("支付宝(网页)", text(success, R.id.rechargeTvMethod));
		// Hands the pay result back to the home screen, which reloads the balance: 30.00 + 50.00 =
		// 80.00.
		UserScreens.result(home, pay);
		await(() -> text(home, R.id.recTvDetailBalance).equals("￥80.00"));

		((Toolbar) home.findViewById(R.id.wellebexToolBar)).getMenu().performIdentifierAction(R.id.toolbarReclistBtn, 0);
		Activity records = UserScreens.next(home, PKG + "recharge.v1.RechargeListActivity");
		final ListView list = (ListView) records.findViewById(R.id.myRecLvList);
		// Two record rows are expected, with the new 50.00 recharge at the top.
		await(() -> PayScreens.rows(list) == 2);
		assertEquals("￥50.00", ((TextView) PayScreens.row(list, 0).findViewById(R.id.myRecTvCost)).getText().toString());
	}

	@Test
	public void billPaidFromTheCardBalance() throws Exception {
		UserScreens.login("13800000000", "123456");
		// The bill screen is opened directly with the extras it reads: patient, card, one fee id,
		// cost 15.0 and pay type.
		final Activity pay = UserScreens.open(new Intent(PKG + "selfpay.v1.SelfpayPayActivity")
				.putExtra("patientId", 1001L).putExtra("patientCardId", 1101L).putExtra("feeList", new long[]{5003L})
				.putExtra("selfpayCost", 15.0).putExtra("payType", "门诊费"));
		// Five channels are expected here, one of them the card balance.
		await(() -> ((ViewGroup) pay.findViewById(R.id.payChannelDynamicLayout)).getChildCount() == 5);
		PayScreens.chooseChannel(pay, R.id.payChannelDynamicLayout, "就诊卡余额");
		click(pay, R.id.selfpayBtnPay);

		final Activity cardPay = PayScreens.next(pay);
		// The card-pay screen shows balance 30.00 and fee 15.00; paying closes both it and the
		// bill screen.
		await(() -> text(cardPay, R.id.cardPayTvBalance).equals("￥30.00"));
		assertEquals("￥15.00", text(cardPay, R.id.cardPayTvFee));
		click(cardPay, R.id.cardPayBtnPay);
		await(cardPay::isFinishing);
		await(pay::isFinishing);

		Activity success = PayScreens.next(pay);
		assertEquals("15.00", text(success, R.id.selfpayTvPayFee));
		assertEquals("就诊卡余额", text(success, R.id.selfpayTvPayStyle));
		// The success time must equal the trade time of the order the stub recorded, and the card
		// balance falls to 30 - 15 = 15.
		assertEquals(PayEndpoints.of(rule.server).order(880001).getString("tradeTime"), text(success, R.id.selfpayTvPayTime));
		assertEquals(15.0, PayEndpoints.of(rule.server).recharge().balanceOf(1101), 0.001);
		assertEquals(1, PayEndpoints.of(rule.server).order(880001).getIntValue("status"));
	}
}
