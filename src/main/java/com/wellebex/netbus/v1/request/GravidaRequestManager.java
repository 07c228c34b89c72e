/*
 * Sends two pregnancy settings, the due date and the exam alert date, to service 60520 under sub
 * codes 100 and 101. Each call reports a Boolean result through the caller's listener.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;

/**
 * 孕期(预产期、产检提醒)的请求, 需登录。服务号 60520。
 */
public class GravidaRequestManager extends BaseRequestManager {

	private static final String SERVICE_CODE = "60520";
	private static final String SUB_SET_EDD = "100";
	private static final String SUB_SET_EXAM_ALERT = "101";

	/**
	 * 设置预产期
	 *
	 * @param date yyyy-MM-dd
	 * @param dateType 日期是预产期还是末次月经(由服务端推算预产期)
	 */
	public static void setGravidaEDD(Context context, String date, GravidaDateTypeEnums dateType,
			IHttpRequestListener<Boolean> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("date", date);
		// The enum constant's name is the value sent, so renaming a constant changes the request.
		// A null dateType throws at name() before any request is made.
		param.put("dateType", dateType.name());
		postRest(context, SERVICE_CODE, SUB_SET_EDD, param, listener, Boolean.class);
	}

	/** 设置产检提醒日期(yyyy-MM-dd) */
	public static void setGravidaExamAlertDate(Context context, String date, IHttpRequestListener<Boolean> listener) {
		// Unlike setGravidaEDD, this body has a single key, so the inherited param helper builds
		// it in one call.
		postRest(context, SERVICE_CODE, SUB_SET_EXAM_ALERT, param("date", date), listener, Boolean.class);
	}

	/** 设置的日期类型 */
	public static enum GravidaDateTypeEnums {
		/** 预产期 */
		DATE_TYPE_EXPECT,
		/** 末次月经 */
		DATE_TYPE_LAST_MENSES
	}
}
