/*
 * Plain settings bean for request security. The algorithm starts as NONE, every flag as false and
 * the key as null. The setters store values without checking them, so any rule about combinations
 * is up to the code that reads this object.
 */
package com.wellebex.net.param;

/**
 * 请求加解密设置
 */
public class SecurityConfig {
	/**
	 * 加解密算法
	 */
	public enum SecurityAlgorithm {
		/**
		 * Only names the algorithm; no cipher is chosen or built here.
		 */
		NONE, DES, AES, BASE64, RSA
	}

	/**
	 * Defaults to NONE, so a config that is never set up selects no algorithm.
	 */
	private SecurityAlgorithm algorithm = SecurityAlgorithm.NONE;
	/** DES/AES 的密钥，为空时不发送请求 */
	private String key;
	/** 是否加密请求体 */
	private boolean encryptRequest;
	/** 是否解密响应 */
	private boolean decryptResponse;
	/** 解密整个响应文本，否则只解密 data */
	private boolean decryptionAll;
	/**
	 * A stored flag only; nothing in this class acts on it.
	 */
	private boolean debug;

	public SecurityAlgorithm getAlgorithm() {
		return algorithm;
	}

	public void setAlgorithm(SecurityAlgorithm algorithm) {
		this.algorithm = algorithm;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public boolean isEncryptRequest() {
		return encryptRequest;
	}

	public void setEncryptRequest(boolean encryptRequest) {
		this.encryptRequest = encryptRequest;
	}

	public boolean isDecryptResponse() {
		return decryptResponse;
	}

	public void setDecryptResponse(boolean decryptResponse) {
		this.decryptResponse = decryptResponse;
	}

	public boolean isDecryptionAll() {
		return decryptionAll;
	}

	public void setDecryptionAll(boolean decryptionAll) {
		this.decryptionAll = decryptionAll;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}
}
