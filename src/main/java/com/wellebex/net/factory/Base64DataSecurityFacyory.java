/*
 * Encodes the UTF-8 bytes of text as single-line Base64 and decodes standard Base64 back to UTF-8
 * text. Either direction logs the error and returns null when the input is null or cannot be
 * decoded.
 */
package com.wellebex.net.factory;

import android.util.Base64;
import android.util.Log;

import com.wellebex.net.factory.base.DataSecurityFactory;

/**
 * Base64 编码/解码(UTF-8 文本)
 */
public class Base64DataSecurityFacyory extends DataSecurityFactory {
	private static final String LOG_TAG = Base64DataSecurityFacyory.class.getSimpleName();

	@Override
	public String encryptData(String data) {
		try {
			return Base64.encodeToString(data.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (Exception e) {
			Log.e(LOG_TAG, String.valueOf(e.getMessage()));
			return null;
		}
	}

	@Override
	public String decryptionData(String data) {
		try {
			return new String(Base64.decode(data, Base64.DEFAULT), "UTF-8");
		} catch (Exception e) {
			Log.e(LOG_TAG, String.valueOf(e.getMessage()));
			return null;
		}
	}
}
