package com.wellebex.menu.v1.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 调试服务器配置：保存在 WellebexServerManager 调试模式读取的 "ServerContext" 偏好中，
 * 服务器地址的键即其读取的键(HalServer、UdbServer、PushServer、PayServer)。
 */
public class DebugConfig {
	private static final String PREFERENCES_NAME = "ServerContext";
	private static final String KEY_DEBUG_SERVER = "isDebugServer";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/** 是否启用调试服务器 */
	public static boolean isDebugServer(Context context) {
		return getPreferences(context).getBoolean(KEY_DEBUG_SERVER, false);
	}

	public static void saveDebugServer(Context context, boolean isDebug) {
		getPreferences(context).edit().putBoolean(KEY_DEBUG_SERVER, isDebug).commit();
	}

	/** 取保存的配置，没有时为 null */
	public static String getServerConfig(Context context, String key) {
		return getPreferences(context).getString(key, null);
	}

	public static void saveServerConfig(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}
}
