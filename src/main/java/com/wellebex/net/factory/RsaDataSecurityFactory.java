/*
 * A DataSecurityFactory that encrypts outgoing text with the public key and decrypts incoming text
 * with the private key, both found through static path fields that must be set before either
 * method runs. Ciphertext travels as Base64, and any error is logged and returned as null.
 */
package com.wellebex.net.factory;

import android.util.Base64;
import android.util.Log;

import com.ali.fixHelper;
import com.wellebex.net.encryptor.RSAEncryptor;
import com.wellebex.net.factory.base.DataSecurityFactory;

public class RsaDataSecurityFactory extends DataSecurityFactory {
	static {
		fixHelper.fixfunc(new int[]{431, 432, 433});
	}

	/** 服务器公钥(PEM 文件路径)，加密请求体用 */
	public static String publicKeyPath;
	/** 客户端私钥(PEM 文件路径)，解密响应用 */
	public static String privateKeyPath;

	public RsaDataSecurityFactory() {
	}
	/** 密文以 Base64 文本传输 */
	@Override
	public String encryptData(String data) {
		try {
			// RSAEncryptor splits long plaintext into chunks, so this Base64 text may cover
			// several joined RSA blocks.
			return Base64.encodeToString(new RSAEncryptor().encrypt(publicKeyPath, data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			Log.e("RsaDataSecurityFactory", String.valueOf(e.getMessage()));
			return null;
		}
	}
	@Override
	public String decryptionData(String data) {
		try {
			return new String(new RSAEncryptor().decrypt(privateKeyPath, Base64.decode(data, Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			Log.e("RsaDataSecurityFactory", String.valueOf(e.getMessage()));
			return null;
		}
	}
}
