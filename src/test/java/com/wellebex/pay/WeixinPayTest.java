/*
 * Robolectric test of paying a self-pay bill through the WeChat channel, in three rounds on one
 * pay screen. With no WeChat package installed, a toast asks for another channel. Once a package
 * with the SDK's WeChat name is registered, each pay click leads to WXPayEntryActivity being
 * started in the app, and weixinAnswers opens it. With the SDK's paid flag unset the answer is
 * "not completed"; with it set, the pay screen finishes and the success screen shows the channel
 * and order number.
 */
package com.wellebex.pay;

import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.click;
import static com.wellebex.user.v1.UserScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.wellebex.R;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.user.v1.UserScreens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Paying with WeChat: without the client a hint; WeChat's answer comes back through the app's
 * wxapi.WXPayEntryActivity, not paid unless the test sets the stand-in paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class WeixinPayTest {
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	/**
	 * Resets the static paid flag after each test, so a true value set by one test cannot carry
	 * into the next.
	 */
	@After
	public void unpaid() {
		WXAPIFactory.setPaidForTest(false);
	}

	/** WeChat answers: the activity it starts in the app is opened. */
	private static void weixinAnswers() throws Exception {
		// Waits until the application records a started activity, then builds and sets up
		// WXPayEntryActivity with that intent so it can deliver the answer.
		await(() -> shadowOf(UserScreens.app()).peekNextStartedActivity() != null);
		Intent answer = shadowOf(UserScreens.app()).getNextStartedActivity();
		assertEquals("com.wellebex.hospitalcloud.hos.cq.fourthPH.wxapi.WXPayEntryActivity", answer.getComponent().getClassName());
		Robolectric.buildActivity(com.wellebex.hospitalcloud.hos.cq.fourthPH.wxapi.WXPayEntryActivity.class, answer).setup();
		UserScreens.idle();
	}

	@Test
	public void weixinAnswersThroughTheEntryActivity() throws Exception {
		UserScreens.login("13800000000", "123456");
		final Activity pay = UserScreens.open(new Intent("com.wellebex.hospitalcloud.hos.cq.fourthPH.selfpay.v1.SelfpayPayActivity")
				.putExtra("patientId", 1001L).putExtra("patientCardId", 1101L).putExtra("feeList", new long[]{5003L})
				.putExtra("selfpayCost", 15.0));
		// The channels load asynchronously; all five rows must be present before one is chosen by
		// its text.
		await(() -> ((ViewGroup) pay.findViewById(R.id.payChannelDynamicLayout)).getChildCount() == 5);
		PayScreens.chooseChannel(pay, R.id.payChannelDynamicLayout, "微信支付");

		click(pay, R.id.selfpayBtnPay);
		await(() -> "未安装微信客户端，请选择其他支付方式".equals(toast()));

		// Registering a package under the SDK's WeChat package name is what turns the
		// missing-client toast into a real pay attempt.
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = WXAPIFactory.WECHAT_PACKAGE;
		shadowOf(UserScreens.app().getPackageManager()).installPackage(weixin);
		click(pay, R.id.selfpayBtnPay);
		weixinAnswers();
		await(() -> "支付未完成".equals(toast()));

		// Third round: with the flag set the answer is paid, so the pay screen finishes and starts
		// the success screen.
		WXAPIFactory.setPaidForTest(true);
		click(pay, R.id.selfpayBtnPay);
		weixinAnswers();
		await(pay::isFinishing);
		Activity success = PayScreens.next(pay);
		assertEquals("微信支付", ((TextView) success.findViewById(R.id.selfpayTvPayStyle)).getText().toString());
		assertEquals("880003", ((TextView) success.findViewById(R.id.selfpayTvPayOrder)).getText().toString());
	}
}
