/*
 * Reports whether any network known to the system's ConnectivityManager is in the CONNECTED state.
 * Every failure path, including a null context or an Activity that is finishing, becomes a logged
 * exception and a false result.
 */
package com.wellebex.net.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * 
 * 系统网络的工具类
 */
public class NetStatusUtil {
	private static String			TAG	= NetStatusUtil.class.getSimpleName();

	/**
	 * 判断网络是否可用.
	 * 
	 * @param context
	 *            上下文
	 * @return true 网络可用，false 网络不可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean flag = false;
		try {
			if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
				throw new Exception("Context Is Null");
			}
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				throw new Exception("ConnectivityManager Is Null");
			}
			NetworkInfo[] ns = cm.getAllNetworkInfo();
			if (ns == null) {
				throw new Exception("NetworkInfo Is Null");
			}
			// Stops at the first CONNECTED entry, since one connected network of any type is
			// enough for true.
			for (int i = 0; i < ns.length; i++) {
				if (ns[i].getState() == NetworkInfo.State.CONNECTED) {
					flag = true;
					break;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return flag;
	}
}
