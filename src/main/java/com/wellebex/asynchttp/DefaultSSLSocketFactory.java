/*
 * Static helpers that give an empty key store of the platform's default type and Apache's default
 * SSL socket factory.
 */
package com.wellebex.asynchttp;

import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 默认证书库与出错时使用的SSL工厂
 */
public class DefaultSSLSocketFactory {

	/** 系统默认类型的空证书库 */
	public static KeyStore getDefaultKeystore() {
		try {
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(null, null);
			return keyStore;
		} catch (Exception e) {
			// Any creation or load failure yields null, so callers must check before use.
			return null;
		}
	}

	/** 系统默认的SSL工厂(校验证书与主机名) */
	public static SSLSocketFactory getFixedSocketFactory() {
		return SSLSocketFactory.getSocketFactory();
	}
}
