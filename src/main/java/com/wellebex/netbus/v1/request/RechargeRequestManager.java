/*
 * Fetches a medical card's balance and its recharge records. Each request uses a one-field body
 * from param("pcId", pcId) and goes through the inherited postRest under service 60420. Both
 * methods key on the same pcId and differ only in sub code and response class.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.recharge.RechargeBalanceRes;
import com.wellebex.netbus.v1.response.recharge.RechargePageListRes;

/**
 * 就诊卡充值的请求：余额、充值记录。服务号 60420，子号见下。
 */
public class RechargeRequestManager extends BaseRequestManager {

	private static final String SERVICE_CODE = "60420";

	private static final String SUB_BALANCE = "100";
	private static final String SUB_LIST = "101";

	/** 就诊卡余额与持卡人 */
	public static void getRecBalanceRes(Context context, long pcId, IHttpRequestListener<RechargeBalanceRes> listener) {
		postRest(context, SERVICE_CODE, SUB_BALANCE, param("pcId", pcId), listener, RechargeBalanceRes.class);
	}

	/** 就诊卡的充值记录 */
	public static void getRecListRes(Context context, long pcId, IHttpRequestListener<RechargePageListRes> listener) {
		postRest(context, SERVICE_CODE, SUB_LIST, param("pcId", pcId), listener, RechargePageListRes.class);
	}
}
