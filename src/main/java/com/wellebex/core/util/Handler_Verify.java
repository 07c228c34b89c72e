/*
 * Input checks for lists, strings, mobile numbers and ID card numbers; each method handles null
 * without throwing.
 */
package com.wellebex.core.util;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 校验工具
 */
public class Handler_Verify {

    /** 手机号: 1开头的11位数字 */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** 18位身份证各位的加权因子 */
    private static final int[] CARD_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

    /** 加权和除以11的余数对应的校验位 */
    private static final String CARD_CHECKS = "10X98765432";

    /** null或没有元素 */
    public static boolean isListTNull(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** 有非空白的内容 */
    public static boolean isStringExist(String str) {
        return !Handler_String.isBlank(str);
    }

    /** 手机号 */
    public static boolean vaildPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 身份证号: 15位数字, 或17位数字加校验位(数字或X, 按GB 11643的加权和校验)
     */
    public static boolean vaildCardId(String cardId) {
        if (cardId == null) {
            return false;
        }
        // Fifteen-digit numbers carry no check digit, so only their length and digits are tested.
        if (cardId.matches("\\d{15}")) {
            return true;
        }
        if (!cardId.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits times its weight is summed; sum % 11 picks the expected
            // last character from CARD_CHECKS, so a remainder of 2 requires 'X', and toUpperCase
            // lets a lowercase x pass.
            sum += (cardId.charAt(i) - '0') * CARD_WEIGHTS[i];
        }
        return CARD_CHECKS.charAt(sum % 11) == Character.toUpperCase(cardId.charAt(17));
    }
}
