/*
 * A DataSecurityFactory that encrypts and decrypts text with DES, taking both the key and the IV
 * from app string resources through the stored Context. Plaintext is handled as UTF-8 and
 * ciphertext as Base64. Each call creates a new DESEncryptor, and any failure is logged and
 * returned as null.
 */
package com.wellebex.net.factory;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.ali.fixHelper;
import com.wellebex.net.R;
import com.wellebex.net.encryptor.DESEncryptor;
import com.wellebex.net.factory.base.DataSecurityFactory;

public class DesDataSecurityFactory extends DataSecurityFactory {
	private Context context;
	private static String LOG_TAG = null;
	static{
		fixHelper.fixfunc(new int[]{1739, 1740, 1741});
		// The tag is assigned in the static initializer, so it is set before any instance can log.
		initLogTag();
	}
	static void initLogTag() {
		LOG_TAG = DesDataSecurityFactory.class.getSimpleName();
	}
	
	public DesDataSecurityFactory(String privateKeyPath, Context context) {
		this.context=context;
	}

	/**
	 * 密钥取自 wellebex_app_net_des_key(构造时给出的 key 不使用)，密文以 Base64 文本返回
	 */
	@Override
	public String encryptData(String data) {
		try {
			byte[] sealed = new DESEncryptor(context).encrypt(data.getBytes("UTF-8"), getKey());
			// NO_WRAP keeps the Base64 text on one line with no trailing newline.
			return Base64.encodeToString(sealed, Base64.NO_WRAP);
		} catch (Exception e) {
			Log.e(LOG_TAG, String.valueOf(e.getMessage()));
			return null;
		}
	}

	@Override
	public String decryptionData(String data) {
		try {
			// DEFAULT decoding accepts the single-line text that encryptData produces.
			byte[] plain = new DESEncryptor(context).decrypt(Base64.decode(data, Base64.DEFAULT), getKey());
			return new String(plain, "UTF-8");
		} catch (Exception e) {
			Log.e(LOG_TAG, String.valueOf(e.getMessage()));
			return null;
		}
	}

	private byte[] getKey() throws Exception {
		// DESKeySpec uses only the first 8 bytes of this UTF-8 key text.
		return context.getResources().getString(R.string.wellebex_app_net_des_key).getBytes("UTF-8");
	}
}
