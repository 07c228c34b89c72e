/*
 * Builds business endpoint URLs by appending the service number and the sub-service number, each
 * after a slash, to one of four server prefixes from WellebexServerManager.
 */
package com.wellebex.netbus.v1.manager;

/**
 * <b>类描述：</b>业务请求地址管理器，在服务器前缀后拼接服务号与子服务号<br>
 * 例如 http://127.0.0.1:18090/udb/auth/60032/100
 */
public class WellebexUrlManager {

	/**
	 * <b>功能描述：</b>UDB认证地址<br>
	 * 
	 * @param serviceCode
	 *            服务号，如 "60032"
	 * @param subCode
	 *            子服务号，如 "100"
	 */
	public static String getUdbAuthUrl(String serviceCode, String subCode) {
		return join(WellebexServerManager.getWellebexUdbAuthUrl(), serviceCode, subCode);
	}

	/**
	 * <b>功能描述：</b>UDB业务地址<br>
	 */
	public static String getUdbBusUrl(String serviceCode, String subCode) {
		return join(WellebexServerManager.getWellebexUdbBusUrl(), serviceCode, subCode);
	}

	/**
	 * <b>功能描述：</b>医院(HAL)业务地址<br>
	 */
	public static String getRestBusUrl(String serviceCode, String subCode) {
		return join(WellebexServerManager.getWellebexRestBusUrl(), serviceCode, subCode);
	}

	/**
	 * <b>功能描述：</b>支付业务地址<br>
	 */
	public static String getPayBusUrl(String serviceCode, String subCode) {
		return join(WellebexServerManager.getWellebexPayBusUrl(), serviceCode, subCode);
	}

	private static String join(String busUrl, String serviceCode, String subCode) {
		return busUrl + "/" + serviceCode + "/" + subCode;
	}
}
