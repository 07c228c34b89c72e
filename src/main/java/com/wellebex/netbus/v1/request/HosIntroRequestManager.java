/*
 * Requests the hospital introduction and the area list from service 60310. Both methods take a raw
 * listener, so the reply type is fixed only by the class literal handed to postRest.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.hos.HosAreaListRes;
import com.wellebex.netbus.v1.response.hos.HosIntroDetailRes;

/**
 * 医院介绍的请求。服务号 60310。
 */
public class HosIntroRequestManager extends BaseRequestManager {

	private static final String SERVICE_CODE = "60310";
	private static final String SUB_INTRO = "100";
	private static final String SUB_AREA_LIST = "101";

	/**
	 * 医院介绍
	 *
	 * @param hosDistId 院区id，0 为全院
	 * @param isNavi 是否为导航用的简介
	 */
	public static void getHosIntro(Context context, int hosDistId, boolean isNavi, IHttpRequestListener listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("hosDistId", hosDistId);
		// The flag goes out as the string "1" or "0", not as a JSON boolean. hosDistId is a
		// primitive int, so a value is always present.
		param.put("isNavi", isNavi ? "1" : "0");
		postRest(context, SERVICE_CODE, SUB_INTRO, param, listener, HosIntroDetailRes.class);
	}

	/**
	 * 院区列表
	 *
	 * @param status "1" 只要开放的院区
	 */
	public static void getHosAreaList(Context context, String status, IHttpRequestListener listener) {
		// This is a different endpoint from HosRequestManager.getHosAreaListRes, which calls
		// service 60300 with an empty body. Here the list is filtered by status.
		postRest(context, SERVICE_CODE, SUB_AREA_LIST, param("status", status), listener, HosAreaListRes.class);
	}
}
