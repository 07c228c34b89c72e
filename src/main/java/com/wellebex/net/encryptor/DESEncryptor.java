/*
 * Applies DES in CBC mode with PKCS5 padding to byte arrays. The IV text is read once from a
 * string resource in the constructor, while the key bytes are passed on every call. Both encrypt
 * and decrypt build a new Cipher through getCipher, so an instance keeps no cipher state between
 * calls.
 */
package com.wellebex.net.encryptor;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ali.fixHelper;
import com.wellebex.net.R;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESEncryptor {
	private final static String TRANSFORMATION = "DES/CBC/PKCS5Padding";
	private String ivParameterSpec;
	static {
		fixHelper.fixfunc(new int[]{1550, 1551, 1552});
	}
	public DESEncryptor(Context context) {
		try{
			// 取得初始参数
			ivParameterSpec= context.getResources().getString(R.string.wellebex_app_net_des_iv);
		}catch(Exception e){}
	}

	@SuppressLint("TrulyRandom")
	public byte[] encrypt(byte[] sourceBytes, byte[] secretKeyBytes) throws Exception {
		return getCipher(Cipher.ENCRYPT_MODE, secretKeyBytes).doFinal(sourceBytes);
	}
	public byte[] decrypt(byte[] sourceBytes, byte[] secretKeyBytes) throws Exception {
		return getCipher(Cipher.DECRYPT_MODE, secretKeyBytes).doFinal(sourceBytes);
	}

	private Cipher getCipher(int mode, byte[] secretKeyBytes) throws Exception {
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// DESKeySpec takes the first 8 bytes of the key array and throws if fewer are given; the
		// IV is the resource text as UTF-8 bytes, which CBC mode requires to be 8 bytes long.
		cipher.init(mode, keyFactory.generateSecret(new DESKeySpec(secretKeyBytes)),
				new IvParameterSpec(ivParameterSpec.getBytes("UTF-8")));
		return cipher;
	}
}
