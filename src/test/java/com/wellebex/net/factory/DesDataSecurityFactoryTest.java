/*
 * Checks that the DES security factory seals text as Base64 using the DES key from the app's
 * string resource and ignores the key passed to its constructor. It also checks that decrypting
 * text that is not its cipher gives null rather than an exception.
 */
package com.wellebex.net.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.util.Base64;

import com.wellebex.net.R;
import com.wellebex.net.encryptor.DESEncryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DesDataSecurityFactoryTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final String body = "{\"userName\":\"13800000000\",\"password\":\"密码123\"}";

	@Test
	public void encryptsWithTheAppKeyAsBase64AndIgnoresTheKeyGiven() throws Exception {
		// The constructor key differs from the resource key, yet the output decrypts below with
		// the resource key.
		String sealed = new DesDataSecurityFactory("someOtherKey", context).encryptData(body);
		assertNotEquals(body, sealed);
		// 密文是资源中的DES密钥加密后的 Base64 文本
		byte[] key = context.getString(R.string.wellebex_app_net_des_key).getBytes("UTF-8");
		assertEquals(body, new String(new DESEncryptor(context).decrypt(Base64.decode(sealed, Base64.DEFAULT), key), "UTF-8"));
		// 另一个工厂(给出的 key 不同)也能解开
		assertEquals(body, new DesDataSecurityFactory(null, context).decryptionData(sealed));
	}

	@Test
	public void decryptingTextThatIsNotCipherGivesNull() {
		// Well-formed Base64 that is not DES cipher text: decryptionData returns null instead of
		// throwing.
		assertNull(new DesDataSecurityFactory(null, context).decryptionData("bm90IGNpcGhlcg=="));
	}
}
