/*
 * Joins the server address from WellebexServerManager with a relative page path. A slash is
 * inserted only when the path lacks a leading one.
 */
package com.wellebex.netbus.v1.config;

import android.content.Context;

import com.wellebex.netbus.v1.manager.WellebexServerManager;

/**
 * <b>类描述：</b>应用配置<br>
 */
public class WellebexConfig {

	/**
	 * <b>功能描述：</b>混合页面地址：相对路径挂在医院(HAL)服务器下<br>
	 * 
	 * @param context
	 *            上下文
	 * @param path
	 *            页面相对路径
	 */
	public static String getHybridHtmlUrl(Context context, String path) {
		String server = WellebexServerManager.getWellebexRestServer();
		if (path == null) {
			return server;
		}
		return path.startsWith("/") ? server + path : server + "/" + path;
	}
}
