/*
 * Stand-in for the Baidu map SDK's initializer (com.baidu.mapapi.SDKInitializer). The real SDK
 * loads its engine here; the stand-in map needs nothing, so it only keeps the application context.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context appContext;

	public static void initialize(Context context) {
		appContext = context.getApplicationContext();
	}
}
