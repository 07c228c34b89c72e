/*
 * Shared base for the request managers: it builds the HTTP headers, the default security config,
 * and the POST helpers that subclasses call. getUdbRequestHeader and getRestRequestHeader both
 * return the header from getRequestHeader. That header holds the cache, accept and terminal type
 * constants, the area and hospital ids from WellebexServerManager, and optionally the token, user
 * id and app unicode, with null mapped to an empty string. post sends JSON through
 * CloudUtil.ajaxPost with the session fields always on, a CommonCallBack around the listener, and
 * an unencrypted config. postRest and postPay differ only in the URL they build.
 */
package com.wellebex.netbus.v1.request.base;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.core.app.Ioc;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.param.SecurityConfig;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.R;
import com.wellebex.netbus.v1.contants.RequestHeaderContants;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * <b>类描述：</b>请求管理器基类：请求头、加解密设置<br>
 */
public abstract class BaseRequestManager {

	/**
	 * <b>功能描述：</b>UDB(用户中心)请求头<br>
	 * 
	 * @param isNeedSession
	 *            是否带上会话头(accessToken/usId/unicode)
	 */
	public static HashMap<String, String> getUdbRequestHeader(boolean isNeedSession) {
		return getRequestHeader(isNeedSession);
	}

	/**
	 * <b>功能描述：</b>医院(HAL)业务请求头<br>
	 * 
	 * @param isNeedSession
	 *            是否带上会话头(accessToken/usId/unicode)
	 */
	public static HashMap<String, String> getRestRequestHeader(boolean isNeedSession) {
		// Returns exactly the same header as getUdbRequestHeader, since both delegate to
		// getRequestHeader with the same flag.
		return getRequestHeader(isNeedSession);
	}

	/**
	 * Builds a new map on each call, so a caller can add entries without affecting other requests.
	 */
	private static HashMap<String, String> getRequestHeader(boolean isNeedSession) {
		HashMap<String, String> header = new HashMap<String, String>();
		header.put(RequestHeaderContants.HEADER_KEY_CACHE, RequestHeaderContants.HEADER_VAL_NOCACHE);
		header.put(RequestHeaderContants.HEADER_KEY_ACCEPT, RequestHeaderContants.HEADER_VAL_ACCEPT);
		header.put(RequestHeaderContants.HEADER_KEY_TERMINAL_TYPE, RequestHeaderContants.TERMINAL_TYPE_ANDROID);
		// The area id goes through String.valueOf, while the hospital id is put exactly as
		// WellebexServerManager returns it.
		header.put(RequestHeaderContants.HEADER_KEY_AREAID, String.valueOf(WellebexServerManager.getWellebexAreaId()));
		header.put(RequestHeaderContants.HEADER_KEY_RESOURCEID, WellebexServerManager.getWellebexHosId());
		if (isNeedSession) {
			// 没有会话时发送空值，服务端据此要求匿名登录
			WellebexUserManager user = WellebexUserManager.getInstance();
			header.put(RequestHeaderContants.HEADER_KEY_TOKEN, valueOf(user.getAccessToken()));
			header.put(RequestHeaderContants.HEADER_KEY_USERID, valueOf(user.getUsId()));
			header.put(RequestHeaderContants.HEADER_KEY_UNICODE, valueOf(WellebexUserManager.getAppUniCode()));
		}
		return header;
	}

	/**
	 * Turns null into an empty string so that no session header value is ever null.
	 */
	private static String valueOf(String value) {
		return value == null ? "" : value;
	}

	/**
	 * <b>功能描述：</b>默认的加解密设置：请求体与响应均不加密（登录凭据另行按字段加密）<br>
	 */
	public static SecurityConfig getBaseSecurityConfig() {
		SecurityConfig config = new SecurityConfig();
		// NONE sends the body and reads the response as plain text. The debug flag follows the Ioc
		// app setting and is read each time the config is built.
		config.setAlgorithm(SecurityConfig.SecurityAlgorithm.NONE);
		config.setDebug(Ioc.getIoc().isDebug());
		return config;
	}

	/**
	 * <b>功能描述：</b>登录凭据是否DES加密（bool wellebex_app_net_encrypt_switch）<br>
	 */
	public static boolean isEncryptable() {
		// Read from the app resources on every call; the value is not cached here.
		return Ioc.getIoc().getApplication().getResources().getBoolean(R.bool.wellebex_app_net_encrypt_switch);
	}

	/**
	 * <b>功能描述：</b>DES密钥（string wellebex_app_net_des_key）<br>
	 */
	public static String getDesEncryptKey() {
		return Ioc.getIoc().getApplication().getString(R.string.wellebex_app_net_des_key);
	}

	/**
	 * <b>功能描述：</b>POST 到医院业务服务 getRestBusUrl(service, subCode)，带会话头，data 解析为 classBean<br>
	 */
	protected static <T> void postRest(Context context, String service, String subCode, JSONObject param,
			IHttpRequestListener<T> listener, Class<T> classBean) {
		// Only the URL differs from post; the headers, callback wrapping and security config are
		// the same.
		post(WellebexUrlManager.getRestBusUrl(service, subCode), context, param, listener, classBean);
	}

	/**
	 * <b>功能描述：</b>POST 到支付服务 getPayBusUrl(service, subCode)，带会话头<br>
	 */
	protected static <T> void postPay(Context context, String service, String subCode, JSONObject param,
			IHttpRequestListener<T> listener, Class<T> classBean) {
		post(WellebexUrlManager.getPayBusUrl(service, subCode), context, param, listener, classBean);
	}

	/**
	 * <b>功能描述：</b>POST 到 serverUrl(如用户中心的 getUdbAuthUrl/getUdbBusUrl)，带会话头<br>
	 */
	protected static <T> void post(String serverUrl, Context context, JSONObject param,
			IHttpRequestListener<T> listener, Class<T> classBean) {
		// getRequestHeader(true) is fixed here, so every post carries the session fields, empty
		// when there is no session. A new security config is also built for each request.
		CloudUtil.ajaxPost(serverUrl, param, getRequestHeader(true), context, new CommonCallBack<T>(listener), classBean,
				getBaseSecurityConfig());
	}

	/**
	 * <b>功能描述：</b>只有一项的请求体<br>
	 */
	protected static BaseJSONObject param(String name, Object value) {
		// This works because BaseJSONObject.put returns the object itself. That lets a one-entry
		// body be built in a single expression.
		return new BaseJSONObject().put(name, value);
	}
}
