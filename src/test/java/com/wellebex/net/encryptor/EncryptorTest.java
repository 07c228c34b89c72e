/*
 * Checks the DES and RSA encryptors. Each must round-trip data with the right key and must not
 * return the plaintext with another key. RSA key pairs are generated per test and written as PEM
 * files into a temporary folder, because the RSA encryptor is given file paths rather than Key
 * objects.
 */
package com.wellebex.net.encryptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EncryptorTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A JSON login body that serves as the plaintext for both ciphers.
	 */
	private final byte[] source = "{\"loginName\":\"13800000000\",\"pwd\":\"123456\"}".getBytes();

	@Test
	public void desRoundTripsWithTheKeyAndFailsWithAnother() throws Exception {
		DESEncryptor des = new DESEncryptor(RuntimeEnvironment.getApplication());
		byte[] key = "hos4cqph".getBytes();
		byte[] sealed = des.encrypt(source, key);
		assertFalse(Arrays.equals(source, sealed));
		assertArrayEquals(source, des.decrypt(sealed, key));
		// A wrong DES key passes either way: it may throw BadPaddingException, or it may yield
		// bytes that must differ from the source.
		try {
			assertFalse(Arrays.equals(source, des.decrypt(sealed, "otherkey".getBytes())));
		} catch (javax.crypto.BadPaddingException expected) {
		}
	}

	@Test
	public void rsaRoundTripsLongDataAndFailsWithAnotherKey() throws Exception {
		KeyPair pair = generate();
		RSAEncryptor rsa = new RSAEncryptor();
		// 600 bytes is far more than one block of a 1024-bit (128-byte) RSA modulus holds, so the
		// encryptor must split the data into blocks. The source pattern repeats through i %
		// source.length.
		byte[] longSource = new byte[600];
		for (int i = 0; i < longSource.length; i++) {
			longSource[i] = source[i % source.length];
		}
		byte[] sealed = rsa.encrypt(pem("pub.pem", "PUBLIC KEY", pair.getPublic()), longSource);
		assertArrayEquals(longSource, rsa.decrypt(pem("pri.pem", "PRIVATE KEY", pair.getPrivate()), sealed));
		try {
			// Any GeneralSecurityException passes. Returning normally reaches fail().
			rsa.decrypt(pem("other.pem", "PRIVATE KEY", generate().getPrivate()), sealed);
			fail("decrypted with the wrong key");
		} catch (java.security.GeneralSecurityException expected) {
			// bad padding, or (as often) a block above the other key's modulus
		}
	}

	private static KeyPair generate() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// Each call yields a fresh 1024-bit pair, so the "other" private key never matches the
		// public key used to seal.
		generator.initialize(1024);
		return generator.generateKeyPair();
	}

	/**
	 * Writes the key's encoded bytes (X.509 for public, PKCS#8 for private) as Base64 between
	 * BEGIN and END lines of the given type. Base64.DEFAULT wraps lines and ends with a newline,
	 * so the END line starts on its own line.
	 */
	private String pem(String name, String type, Key key) throws Exception {
		File file = folder.newFile(name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(("-----BEGIN " + type + "-----\n" + Base64.encodeToString(key.getEncoded(), Base64.DEFAULT)
				+ "-----END " + type + "-----\n").getBytes());
		out.close();
		return file.getPath();
	}
}
