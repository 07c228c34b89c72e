package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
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
		String serverUrl = WellebexUrlManager.getRestBusUrl(SERVICE_CODE, SUB_APPOINT_NOTICE);
		CloudUtil.ajaxPost(serverUrl, new BaseJSONObject(), getRestRequestHeader(true), context,
				new CommonCallBack<AppointNoticeRes>(listener), AppointNoticeRes.class, getBaseSecurityConfig());
	}

	/** 客服电话列表 */
	public static void getCallPhoneListRes(Context context, IHttpRequestListener<CallPhoneMsgRes> listener) {
		post(context, SUB_CALL_PHONE_LIST, new BaseJSONObject(), listener, CallPhoneMsgRes.class);
	}

	/** 帮助(网页地址) */
	public static void getMenuHelpRes(Context context, IHttpRequestListener<HelpMsgRes> listener) {
		post(context, SUB_MENU_HELP, new BaseJSONObject(), listener, HelpMsgRes.class);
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
		param.put("shareType", shareType.name());
		param.put("id", id);
		post(context, SUB_SHARE_INFO, param, listener, MenuShareRes.class);
	}

	private static <T> void post(Context context, String subCode, BaseJSONObject param,
			IHttpRequestListener<T> listener, Class<T> classBean) {
		String serverUrl = WellebexUrlManager.getRestBusUrl(SERVICE_CODE, subCode);
		CloudUtil.ajaxPost(serverUrl, param, getRestRequestHeader(true), context, new CommonCallBack<T>(listener),
				classBean, getBaseSecurityConfig());
	}

	/** 分享的对象 */
	public static enum AppShareEnum {
		Article, Hos, KnowLedge
	}
}
