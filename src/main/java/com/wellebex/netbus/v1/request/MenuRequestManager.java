/*
 * Requests side-menu data: the hospital's about text, the customer-service phone list and
 * version-update information. The about and update calls post to service 60340 under sub codes 100
 * and 101. The phone list is delegated to SystemRequestManager.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.menu.AboutMsgRes;
import com.wellebex.netbus.v1.response.menu.CallPhoneMsgRes;
import com.wellebex.netbus.v1.response.menu.UpgradeMsgRes;

/**
 * 侧边菜单的请求：关于医院、版本更新。服务号 60340。
 */
public class MenuRequestManager extends BaseRequestManager {

	private static final String SERVICE_CODE = "60340";
	private static final String SUB_ABOUT = "100";
	private static final String SUB_UPGRADE = "101";

	/** 关于医院 */
	public static void getAboutMsgRes(Context context, IHttpRequestListener<AboutMsgRes> listener) {
		postRest(context, SERVICE_CODE, SUB_ABOUT, new BaseJSONObject(), listener, AboutMsgRes.class);
	}

	/** 客服电话列表，与 SystemRequestManager 的为同一接口 */
	public static void getCallPhoneListRes(Context context, IHttpRequestListener<CallPhoneMsgRes> listener) {
		// No body is built here. The endpoint and its parameters are chosen in
		// SystemRequestManager.getCallPhoneListRes.
		SystemRequestManager.getCallPhoneListRes(context, listener);
	}

	/**
	 * 版本更新信息
	 *
	 * @param curVersion 当前版本
	 * @param pathType 渠道
	 * @param isInterceptMsg 为 true 时失败不提示
	 */
	public static void getUpgardeInfoRes(Context context, String curVersion, String pathType, boolean isInterceptMsg,
			IHttpRequestListener<UpgradeMsgRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("curVersion", curVersion);
		param.put("pathType", pathType);
		// isInterceptMsg goes into the request body as a JSON boolean, alongside the version and
		// channel.
		param.put("isInterceptMsg", isInterceptMsg);
		postRest(context, SERVICE_CODE, SUB_UPGRADE, param, listener, UpgradeMsgRes.class);
	}
}
