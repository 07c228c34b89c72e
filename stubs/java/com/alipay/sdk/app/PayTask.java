/*
 * Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask), a billing device that
 * answers unpaid. pay() returns the SDK's result string, resultStatus={..};memo={..};result={..}:
 *   - an empty order string: 4000 (payment failed);
 *   - otherwise 6001 (the user left the payment, nothing paid), unless a test has called
 *     setPaidForTest(true): then 9000 with the order string and success="true" as the result.
 * The real call blocks until the payment screen closes; the stand-in answers at once.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.support.annotation.VisibleForTesting;

public class PayTask {
	private static volatile boolean paid;

	public PayTask(Activity activity) {
	}

	/** Test only: makes the stand-in answer payments as paid (true) or not paid (false). */
	@VisibleForTesting
	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (orderInfo == null || orderInfo.length() == 0) {
			return "resultStatus={4000};memo={订单支付失败};result={}";
		}
		if (!paid) {
			return "resultStatus={6001};memo={用户中途取消};result={}";
		}
		return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
	}
}
