/*
 * Formats an amount already converted to yuan for display.
 */
package com.wellebex.bridge.utils;

import com.wellebex.core.util.Handler_String;

import java.util.Locale;

/**
 * 价格显示
 */
public class PriceUtil {

    /** 货币符号 */
    private static final String CURRENCY = "¥";

    /**
     * 已换算为元的金额格式化为"金额" + SEPARATOR_PRICE + "¥", 两位小数; 金额为负数或不是数字时返回defaultStr
     */
    public static String formatPriceStringFromCalculatedData(double price, String defaultStr) {
        if (Double.isNaN(price) || Double.isInfinite(price) || price < 0) {
            return defaultStr;
        }
        // Locale.CHINA fixes the decimal point, so 12.5 becomes "12.50", followed by
        // SEPARATOR_PRICE and then ¥.
        return String.format(Locale.CHINA, "%.2f", price) + Handler_String.SEPARATOR_PRICE + CURRENCY;
    }
}
