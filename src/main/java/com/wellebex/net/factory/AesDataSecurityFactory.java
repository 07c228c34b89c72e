/*
 * Each call builds a fresh AES Cipher from the key string and runs the whole input through
 * doFinal. encryptData returns Base64 on a single line (NO_WRAP), and decryptionData reverses the
 * steps. Any exception, such as a null input, a key of the wrong length, bad Base64 or bad
 * padding, is logged and turns into a null result.
 */
package com.wellebex.net.factory;

import android.util.Base64;
import android.util.Log;

import com.wellebex.net.factory.base.DataSecurityFactory;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding 加解密，密钥为 key 的 UTF-8 字节(16/24/32 字节)，密文以 Base64 文本传输
 */
public class AesDataSecurityFactory extends DataSecurityFactory {
	private static final String LOG_TAG = AesDataSecurityFactory.class.getSimpleName();
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private String key;

	public AesDataSecurityFactory(String key) {
		this.key = key;
	}

	@Override
	public String encryptData(String data) {
		try {
			return Base64.encodeToString(getCipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			Log.e(LOG_TAG, String.valueOf(e.getMessage()));
			return null;
		}
	}

	@Override
	public String decryptionData(String data) {
		try {
			// Base64.DEFAULT decoding accepts input with or without line breaks, so text from
			// encryptData decodes unchanged.
			return new String(getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			Log.e(LOG_TAG, String.valueOf(e.getMessage()));
			return null;
		}
	}

	/**
	 * No Cipher is kept between calls, so encryptData and decryptionData never share cipher state.
	 */
	private Cipher getCipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		return cipher;
	}
}
