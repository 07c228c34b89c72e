/*
 * getUrl returns a URL only for http or https with a non-empty host. It returns null otherwise,
 * including for null or malformed text, and checkUrl is its boolean form.
 */
package com.wellebex.net.util;

import java.net.URL;

/**
 * 请求地址工具类
 */
public class URLUtil {

	/**
	 * @return 解析后的地址，不是 http/https 地址时返回 null
	 */
	public static URL getUrl(String url) {
		try {
			URL u = new URL(url);
			if (("http".equals(u.getProtocol()) || "https".equals(u.getProtocol())) && u.getHost().length() > 0) {
				return u;
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static boolean checkUrl(String url) {
		return getUrl(url) != null;
	}
}
