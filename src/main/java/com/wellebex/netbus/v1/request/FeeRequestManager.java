/*
 * Builds the inpatient bill query and hands it to the inherited postRest under service 60440 and
 * sub code 100. The reply is parsed as a FeeListRes.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.fee.FeeListRes;

/**
 * 住院账单的请求。服务号 60440，子号见下。
 */
public class FeeRequestManager extends BaseRequestManager {

	private static final String SERVICE_CODE = "60440";

	private static final String SUB_FEE_LIST = "100";

	/**
	 * 住院号在期间内的账单(列表)
	 *
	 * @param patientNum 住院号
	 * @param startTime 开始日期 MM/dd/yyyy，null 为不限
	 * @param endTime 结束日期 MM/dd/yyyy
	 */
	public static void getFeeListRes(Context context, String patientNum, String startTime, String endTime,
			IHttpRequestListener<FeeListRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		// The Java name patientNum goes out under the key patCardNo. Both dates are put as given,
		// with no format check here.
		param.put("patCardNo", patientNum);
		param.put("startTime", startTime);
		param.put("endTime", endTime);
		postRest(context, SERVICE_CODE, SUB_FEE_LIST, param, listener, FeeListRes.class);
	}
}
