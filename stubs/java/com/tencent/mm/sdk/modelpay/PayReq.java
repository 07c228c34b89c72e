/*
 * Stand-in for the WeChat SDK's payment request (com.tencent.mm.sdk.modelpay.PayReq).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
	public String extData;

	@Override
	public int getType() {
		return ConstantsAPI.COMMAND_PAY_BY_WX;
	}

	/** Every field but extData must be given, as the SDK checks before sending. */
	@Override
	public boolean checkArgs() {
		for (String field : new String[]{appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign}) {
			if (field == null || field.length() == 0) {
				return false;
			}
		}
		return true;
	}
}
