/*
 * Debug server settings in the private "ServerContext" preferences file. They are an on/off flag
 * plus one string per server. Reads and writes both pass through the same key mapping, so a value
 * saved under a caller key is found again under it.
 */
package com.wellebex.menu.v1.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 调试服务器配置：保存在 WellebexServerManager 读取的 "ServerContext" 偏好中。调用方的键
 * (wellebexServerRest/Udb/Push/Pay/HosId)存为其读取的键：服务器地址 HalServer、UdbServer、PushServer、
 * PayServer，医院编码 wellebex_app_hosid；isDebugServer 打开时它读取这些偏好。
 */
public class DebugConfig {
	private static final String PREFERENCES_NAME = "ServerContext";
	private static final String KEY_DEBUG_SERVER = "isDebugServer";

	/**
	 * MODE_PRIVATE keeps the file readable only by this app.
	 */
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/** 调用方的键对应 WellebexServerManager 读取的键 */
	private static String serverKey(String key) {
		// Switching on a null string throws NullPointerException, so key must not be null.
		switch (key) {
		case "wellebexServerRest":
			return "HalServer";
		case "wellebexServerUdb":
			return "UdbServer";
		case "wellebexServerPush":
			return "PushServer";
		case "wellebexServerPay":
			return "PayServer";
		case "wellebexServerHosId":
			return "wellebex_app_hosid";
		default:
			// Keys outside the list are stored under their own name.
			return key;
		}
	}

	/** 是否启用调试服务器 */
	public static boolean isDebugServer(Context context) {
		return getPreferences(context).getBoolean(KEY_DEBUG_SERVER, false);
	}

	public static void saveDebugServer(Context context, boolean isDebug) {
		// commit writes synchronously, so the flag is on disk before the method returns.
		getPreferences(context).edit().putBoolean(KEY_DEBUG_SERVER, isDebug).commit();
	}

	/** 取保存的配置，没有时为 null */
	public static String getServerConfig(Context context, String key) {
		// The same mapping as in saveServerConfig, so reads match writes.
		return getPreferences(context).getString(serverKey(key), null);
	}

	public static void saveServerConfig(Context context, String key, String value) {
		getPreferences(context).edit().putString(serverKey(key), value).commit();
	}
}
