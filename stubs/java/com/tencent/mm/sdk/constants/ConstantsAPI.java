/*
 * Stand-in for the WeChat SDK's command codes (com.tencent.mm.sdk.constants.ConstantsAPI).
 */
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
	int COMMAND_PAY_BY_WX = 5;
}
