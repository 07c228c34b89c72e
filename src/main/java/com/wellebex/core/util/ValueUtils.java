/*
 * Lenient string-to-boolean parsing: the value is trimmed, so " TRUE " is true while "yes" is
 * false.
 */
package com.wellebex.core.util;

/**
 * 值转换
 */
public class ValueUtils {

    /** "true"(不分大小写)或"1"为true, 其余(含null)为false */
    public static boolean strToBoolean(String value) {
        return value != null && ("1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim()));
    }
}
