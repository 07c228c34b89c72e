/*
 * Formats a Date with a given pattern in the default locale.
 */
package com.wellebex.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

    /** 月/日/年 */
    public static final String MMddyyyy = "MM/dd/yyyy";

    /** 按格式输出; date为null时为null */
    public static String DateToString(Date date, String pattern) {
        // A new SimpleDateFormat per call means no formatter is shared between threads; an invalid
        // pattern throws IllegalArgumentException.
        return date == null ? null : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
