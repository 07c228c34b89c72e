/*
 * Base for request security. Subclasses supply encryptData and decryptionData, and both return
 * null on failure. Three flags, all false until set, tell callers such as JsonParser whether to
 * encrypt request bodies and whether to decrypt responses. The last flag says whether decryption
 * covers the whole response text or only the data field.
 */
package com.wellebex.net.factory.base;

/**
 * 加解密工厂基类
 */
public abstract class DataSecurityFactory {
	/** 是否加密请求体 */
	private boolean encryptEnable;
	/** 是否解密响应 */
	private boolean decryptionEnable;
	/** true 解密整个响应文本，false 只解密 data */
	private boolean decryptionAll;

	/**
	 * 加密，失败返回 null
	 */
	public abstract String encryptData(String data);

	/**
	 * 解密，失败返回 null
	 */
	public abstract String decryptionData(String data);

	public boolean isEncryptEnable() {
		return encryptEnable;
	}

	public void setEncryptEnable(boolean encryptEnable) {
		this.encryptEnable = encryptEnable;
	}

	public boolean isDecryptionEnable() {
		return decryptionEnable;
	}

	public void setDecryptionEnable(boolean decryptionEnable) {
		this.decryptionEnable = decryptionEnable;
	}

	public boolean isDecryptionAll() {
		return decryptionAll;
	}

	public void setDecryptionAll(boolean decryptionAll) {
		this.decryptionAll = decryptionAll;
	}
}
