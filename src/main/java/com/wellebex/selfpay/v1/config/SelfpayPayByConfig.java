/*
 * Turns a one-based pay-by code into its label from a string array.
 */
package com.wellebex.selfpay.v1.config;

import android.content.Context;

import com.wellebex.R;

/**
 * 缴费历史的支付方式：1 微信，2 订单中心，3 闪付
 */
public class SelfpayPayByConfig {

    /**
     * 支付方式的名称，未知的为空串
     */
    public static String getPayBy(Context context, Integer payBy) {
        String[] names = context.getResources().getStringArray(R.array.wellebex_selfpay_pay_by);
        // Null, below 1 or past the array end gives an empty string; code 2 reads names[1].
        if (payBy == null || payBy < 1 || payBy > names.length) {
            return "";
        }
        return names[payBy - 1];
    }
}
