/*
 * Turns the byte callbacks into string callbacks by decoding the body as UTF-8. The byte overrides
 * are final, so subclasses implement only the string versions.
 */
package com.wellebex.asynchttp;

import org.apache.http.Header;

import java.nio.charset.Charset;

/**
 * 以文本(UTF-8)形式回调结果
 */
public abstract class TextHttpResponseHandler extends AsyncHttpResponseHandler {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

	public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable error);

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		onSuccess(statusCode, headers, toText(responseBody));
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		onFailure(statusCode, headers, toText(responseBody), error);
	}

	private static String toText(byte[] body) {
		// A null body stays null rather than becoming an empty string.
		return body == null ? null : new String(body, UTF8);
	}
}
