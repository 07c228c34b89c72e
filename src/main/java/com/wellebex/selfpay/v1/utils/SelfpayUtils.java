/*
 * Formats amounts by passing them to Handler_String.keepDecimal with the arguments put into its
 * value-first order.
 */
package com.wellebex.selfpay.v1.utils;

import com.wellebex.core.util.Handler_String;

/**
 * 自助缴费工具
 */
public class SelfpayUtils {

    /**
     * 金额格式化：保留digits位小数(四舍五入)，不分组，如 (2, 10) 为 "10.00"
     */
    public static String getNumberFormat(int digits, double value) {
        return Handler_String.keepDecimal(value, digits);
    }
}
