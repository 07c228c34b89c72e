/*
 * Wraps a context in a plain HttpRequest and adds no behaviour of its own.
 */
package com.wellebex.net.http;

import android.content.Context;

/**
 * 请求工厂
 */
public class HttpRequestFactory {

	/**
	 * 列表下拉刷新使用的请求(不显示进度框)
	 */
	public static HttpRequest createScrollHttpRequest(Context context) {
		return new HttpRequest(context);
	}
}
