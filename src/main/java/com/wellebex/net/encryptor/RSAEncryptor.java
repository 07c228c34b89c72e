/*
 * Encrypts with an RSA public key and decrypts with a private key, each read from a PEM file path
 * on every call. readKey strips the marker lines and Base64-decodes the body; the public key is
 * parsed as X.509 and the private key as PKCS#8. doFinal splits the input into chunks no larger
 * than the block size and joins each chunk's output, so data longer than one RSA block can pass
 * through.
 */
package com.wellebex.net.encryptor;

import android.util.Base64;

import com.ali.fixHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encrypt and decrypt
 * 
 */
public class RSAEncryptor {
	static {
		fixHelper.fixfunc(new int[]{832, 833, 834, 835, 836});
	}
	private final static String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	public byte[] encrypt(String publicKeyPath, byte[] src) throws Exception {
		// For a 1024-bit key each plaintext chunk is at most 128 - 11 = 117 bytes, and each chunk
		// becomes one 128-byte ciphertext block.
		RSAPublicKey key = loadPublicKey(publicKeyPath);
		// PKCS#1 填充每块最多 (模长 - 11) 字节
		return doFinal(Cipher.ENCRYPT_MODE, key, src, key.getModulus().bitLength() / 8 - 11);
	}
	public byte[] decrypt(String privateKeyPath, byte[] src) throws Exception {
		RSAPrivateKey key = loadPrivateKey(privateKeyPath);
		// Decryption chunks by the full modulus length because every ciphertext block is exactly
		// that long; 256 bytes under a 1024-bit key are two 128-byte blocks.
		return doFinal(Cipher.DECRYPT_MODE, key, src, key.getModulus().bitLength() / 8);
	}
	private RSAPublicKey loadPublicKey(String publicKeyPath) throws Exception {
		return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(readKey(publicKeyPath)));
	}
	private RSAPrivateKey loadPrivateKey(String privateKeyPath) throws Exception {
		return (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(readKey(privateKeyPath)));
	}

	/** 读取 PEM 格式的密钥文件，去掉首尾标记行后 Base64 解码 */
	private byte[] readKey(String keyPath) throws Exception {
		File file = new File(keyPath);
		// The buffer is sized from the file length, and the loop keeps reading because a single
		// read may return fewer bytes than asked; at end of stream it stops, leaving any unread
		// tail as zeros.
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int off = 0;
			while (off < data.length) {
				int n = in.read(data, off, data.length - off);
				if (n < 0) {
					break;
				}
				off += n;
			}
		} finally {
			in.close();
		}
		// The pattern matches marker lines whose label is capital letters and spaces, such as
		// BEGIN PUBLIC KEY or END RSA PRIVATE KEY.
		String pem = new String(data, "UTF-8").replaceAll("-----[A-Z ]+-----", "");
		return Base64.decode(pem, Base64.DEFAULT);
	}

	private byte[] doFinal(int mode, Key key, byte[] src, int blockSize) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// One Cipher serves every chunk, since each doFinal call resets it to its initialised
		// state.
		cipher.init(mode, key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Example: 200 bytes with block size 117 give chunks at offsets 0 and 117, of 117 and 83
		// bytes; empty input gives an empty array.
		for (int off = 0; off < src.length; off += blockSize) {
			out.write(cipher.doFinal(src, off, Math.min(blockSize, src.length - off)));
		}
		return out.toByteArray();
	}
}
