/*
 * Maps the first character of a text to a lowercase initial. ASCII letters map to themselves; any
 * other character is encoded as GB2312 and its two-byte code is looked up in the sorted ranges of
 * STARTS, each paired with the letter at the same index in LETTERS.
 */
package com.wellebex.core.util;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母<br>
 * 按GB2312一级汉字(按拼音排序)的区位码区间查首字母; 二级汉字等查不到
 */
public class Handler_Hanzi {

    /** 各首字母的第一个一级汉字的GB2312编码, 最后一个为一级汉字的结束(不含) */
    private static final int[] STARTS = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA };

    /**
     * Holds 23 letters, one fewer than STARTS, so STARTS[i + 1] in the lookup stays in bounds and
     * closes range i.
     */
    private static final char[] LETTERS = "abcdefghjklmnopqrstwxyz".toCharArray();

    private static Handler_Hanzi instance;

    public static synchronized Handler_Hanzi getInstance() {
        if (instance == null) {
            instance = new Handler_Hanzi();
        }
        return instance;
    }

    private Handler_Hanzi() {
    }

    /**
     * 首字的拼音首字母(小写)<br>
     * 英文字母为其本身(小写); 查不到的字与空串为""
     */
    public String convertChar(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        char c = text.charAt(0);
        if (c < 128) {
            return Character.isLetter(c) ? String.valueOf(Character.toLowerCase(c)) : "";
        }
        // A character that GB2312 cannot encode as exactly two bytes yields "".
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length != 2) {
            return "";
        }
        // The & 0xFF masks undo Java's signed bytes; bytes 0xB0 and 0xA1 give code 0xB0A1, which
        // lies in [STARTS[0], STARTS[1]) and returns 'a'.
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= STARTS[i] && code < STARTS[i + 1]) {
                return String.valueOf(LETTERS[i]);
            }
        }
        return "";
    }
}
