/*
 * Fetches system information under service 60330 through the inherited postRest: the appointment
 * notice, the hotline list, the help page and share content. The first three send an empty
 * BaseJSONObject as the body. Only the share request carries fields.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.menu.CallPhoneMsgRes;
import com.wellebex.netbus.v1.response.menu.HelpMsgRes;
import com.wellebex.netbus.v1.response.menu.MenuShareRes;
import com.wellebex.netbus.v1.response.system.AppointNoticeRes;

/**
 * 系统信息的请求。服务号 60330。
 */
public class SystemRequestManager extends BaseRequestManager {

	private static final String SERVICE_CODE = "60330";
	private static final String SUB_APPOINT_NOTICE = "100";
	private static final String SUB_CALL_PHONE_LIST = "101";
	private static final String SUB_MENU_HELP = "102";
	private static final String SUB_SHARE_INFO = "103";

	/** 预约须知(网页地址) */
	public static void getAppointNoticeRes(Context context, IHttpRequestListener<AppointNoticeRes> listener) {
		postRest(context, SERVICE_CODE, SUB_APPOINT_NOTICE, new BaseJSONObject(), listener, AppointNoticeRes.class);
	}

	/** 客服电话列表 */
	public static void getCallPhoneListRes(Context context, IHttpRequestListener<CallPhoneMsgRes> listener) {
		postRest(context, SERVICE_CODE, SUB_CALL_PHONE_LIST, new BaseJSONObject(), listener, CallPhoneMsgRes.class);
	}

	/** 帮助(网页地址) */
	public static void getMenuHelpRes(Context context, IHttpRequestListener<HelpMsgRes> listener) {
		postRest(context, SERVICE_CODE, SUB_MENU_HELP, new BaseJSONObject(), listener, HelpMsgRes.class);
	}

	/**
	 * 分享信息
	 *
	 * @param shareType 分享的对象
	 * @param id 文章/知识的id，分享医院时为 null
	 */
	public static void getShareInfoRes(Context context, AppShareEnum shareType, Long id,
			IHttpRequestListener<MenuShareRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		// The enum constant's name itself is sent, for example Hos goes out as "Hos", so renaming
		// a constant changes the request. A null shareType throws NullPointerException here before
		// anything is sent.
		param.put("shareType", shareType.name());
		param.put("id", id);
		postRest(context, SERVICE_CODE, SUB_SHARE_INFO, param, listener, MenuShareRes.class);
	}

	/** 分享的对象 */
	public static enum AppShareEnum {
		/**
		 * These names are the wire values that getShareInfoRes sends through name().
		 */
		Article, Hos, KnowLedge
	}
}
