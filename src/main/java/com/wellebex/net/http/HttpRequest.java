/*
 * Holds the Context for a proxied request and maps a URL id to the text of the string resource
 * with that name.
 */
package com.wellebex.net.http;

import android.content.Context;

/**
 * HttpRequestProxy 使用的请求：持有上下文，按 urlId 取地址
 */
public class HttpRequest {
	private Context context;

	public HttpRequest(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * 地址为名为 urlId 的字符串资源；没有该资源时返回 null
	 */
	public String getUrl(String urlId) {
		// A null id and an unknown name both give id 0, so both produce a null URL.
		int id = urlId == null ? 0 : context.getResources().getIdentifier(urlId, "string", context.getPackageName());
		return id == 0 ? null : context.getString(id);
	}
}
