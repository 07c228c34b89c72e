/*
 * Keeps app settings in one private preferences file through static methods. setData picks the
 * typed put by the value's runtime type and commits synchronously. The readers fetch the raw
 * stored object through getAll and coerce it, returning null, false or 0 when a key is missing or
 * a value cannot be parsed.
 */
package com.wellebex.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellebex.core.app.Ioc;

/**
 * 应用的本地配置(一个xml文件)
 */
public class SharedPreferencesUtil {

    /** 配置文件名 */
    private static final String XML_NAME = "wellebex_config";

    /**
     * Looked up on every call through the application held by Ioc, so callers need no Context.
     */
    private static SharedPreferences getPreferences() {
        return Ioc.getIoc().getApplication().getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存: String、Boolean、Integer、Long、Float, 其他类型存为其字符串; null删除该key
     */
    public static void setData(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        // Passing null deletes the key instead of storing anything.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A Double 1.5, for example, is stored as the string "1.5" and comes back from getData
            // as a String.
            editor.putString(key, value.toString());
        }
        // commit writes synchronously, so a read right after this returns the new value.
        editor.commit();
    }

    /**
     * 取出保存的值, 类型与保存时相同; 没有时为null
     */
    public static Object getData(String key) {
        // getAll returns values with their stored type, so an Integer saved by setData comes back
        // as an Integer, not a String.
        return getPreferences().getAll().get(key);
    }

    public static void saveXmlStringData(String key, String value) {
        setData(key, value);
    }

    public static String getXmlStringData(String key) {
        Object value = getData(key);
        return value == null ? null : value.toString();
    }

    public static boolean getXmlBooleanData(String key) {
        Object value = getData(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // A stored string such as "TRUE" parses to true regardless of case; any other text, or a
        // missing key, gives false.
        return value != null && Boolean.parseBoolean(value.toString());
    }

    public static int getXmlIntData(String key) {
        Object value = getData(key);
        // Any stored number is narrowed. A Float 2.9 gives 2, and a Long 5000000000 wraps to
        // 705032704.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // Stored text is parsed; "abc" or "2.5" fall into the catch and return 0.
            return value == null ? 0 : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long getXmlLongData(String key) {
        Object value = getData(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void clearXmlDataByKey(String key) {
        getPreferences().edit().remove(key).commit();
    }
}
