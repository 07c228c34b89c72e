/*
 * Null-tolerant string helpers: blank and equality checks, HTML to display text, decimal rounding,
 * lenient int parsing, literal splitting and half-width to full-width conversion.
 */
package com.wellebex.core.util;

import android.text.Html;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class Handler_String {

    /** 价格文本中数值与单位的分隔符 */
    public static final String SEPARATOR_PRICE = "|";

    /** null、空串或只有空白 */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** null或空串 */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** 两者都为null或内容相同 */
    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** HTML文本转为可显示的文本; null为空串 */
    public static CharSequence getHtmlStr(String html) {
        return html == null ? "" : Html.fromHtml(html);
    }

    /**
     * 保留scale位小数(四舍五入), 如 keepDecimal(2.5, 2) 为 "2.50"
     */
    public static String keepDecimal(double value, int scale) {
        // Going through String.valueOf keeps the short decimal text, so 2.675 rounds to "2.68",
        // whereas new BigDecimal(2.675) holds the binary value just below and gives "2.67". NaN or
        // infinity throw NumberFormatException.
        return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** 转为整数; 不能转时为0 */
    public static int parserInt(String str) {
        try {
            // null, decimals such as "1.5" and values beyond int range all end in the catch and
            // return 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 按分隔符(原样, 非正则)拆分; null为只有一个空串的数组
     */
    public static String[] split(String str, String separator) {
        if (str == null) {
            return new String[] { "" };
        }
        // Pattern.quote is needed because a bare "|" is regex alternation and would split between
        // every character; limit -1 keeps trailing empties, so "a|b|" gives ["a", "b", ""].
        return str.split(Pattern.quote(separator), -1);
    }

    /**
     * 半角转全角: 空格为全角空格, 其余可见ASCII字符为对应的全角字符
     */
    public static String ToSBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > 32 && c[i] < 127) {
                // 65248 is 0xFEE0, the gap between printable ASCII and the Unicode full-width
                // block, so '!' (33) becomes U+FF01; input must not be null.
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }
}
