package com.wellebex.core.util;

import android.content.Context;

import com.wellebex.core.app.Ioc;

/**
 * 读应用的本地配置, 与 base.util.SharedPreferencesUtil 为同一个xml文件
 */
public class SharedPreferenceHelper {

    /** 配置文件名 */
    private static final String XML_NAME = "wellebex_config";

    /** 值的文本(任何类型的值都转为字符串, 如 true 为 "true"); 没有时为null */
    public static String getSharedPreference(String key) {
        Object value = Ioc.getIoc().getApplication().getSharedPreferences(XML_NAME, Context.MODE_PRIVATE).getAll()
                .get(key);
        return value == null ? null : value.toString();
    }
}
