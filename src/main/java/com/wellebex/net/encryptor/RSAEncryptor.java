package com.wellebex.net.encryptor;

import com.ali.fixHelper;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

/**
 * RSA encrypt and decrypt
 * 
 */
public class RSAEncryptor {
	static {
		fixHelper.fixfunc(new int[]{832, 833, 834, 835, 836});
	}
	public native byte[] encrypt(String publicKeyPath, byte[] src) throws Exception;
	public native byte[] decrypt(String privateKeyPath, byte[] src) throws Exception;
	private native RSAPublicKey loadPublicKey(String publicKeyPath) throws Exception;
	private native RSAPrivateKey loadPrivateKey(String privateKeyPath) throws Exception;
}
