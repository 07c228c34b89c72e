/*
 * SSL socket factory base that passes its key and trust stores straight to the Apache factory and
 * holds a domain for subclasses to use.
 */
package com.wellebex.asynchttp;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * SSL工厂基类；domain 为DNS解析前的原始域名(host[:port])，握手时代替解析后的IP使用
 */
public class BaseSSLSocketFactory extends SSLSocketFactory {
	/**
	 * Volatile so a value written on one thread is seen by the thread that makes the socket. This
	 * class only declares it and never sets or reads it.
	 */
	protected volatile String domain;

	public BaseSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);
	}

	public BaseSSLSocketFactory(KeyStore keystore, String keystorePassword, KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(keystore, keystorePassword, truststore);
	}

}
