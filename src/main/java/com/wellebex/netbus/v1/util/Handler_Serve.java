/*
 * Static helpers that turn server codes into display text.
 */
package com.wellebex.netbus.v1.util;

/**
 * <b>类描述：</b>服务端字段转换工具<br>
 */
public class Handler_Serve {

	/**
	 * <b>功能描述：</b>门诊类型编码转为显示文字；未知编码原样返回<br>
	 * 
	 * @param cliType
	 *            门诊类型编码（1 普通，2 专家，3 特需）
	 */
	public static String convertToClinicType(String cliType) {
		// Calling equals on the constant keeps a null cliType from throwing.
		if ("1".equals(cliType)) {
			return "普通门诊";
		} else if ("2".equals(cliType)) {
			return "专家门诊";
		} else if ("3".equals(cliType)) {
			return "特需门诊";
		}
		// Unknown codes such as "4" come back unchanged, and null becomes an empty string.
		return cliType == null ? "" : cliType;
	}
}
