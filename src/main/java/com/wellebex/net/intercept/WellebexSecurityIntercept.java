/*
 * Singleton intercept hook whose needOperation always answers false, so callers keep their normal
 * send path. If operation is called anyway, it answers at once with a local failure carrying kind
 * "-1" along with the URL, context and submitted parameters. That response goes through
 * ContextUtil to the listener's onResFail, or nowhere if the listener is null.
 */
package com.wellebex.net.intercept;

import android.content.Context;

import com.wellebex.net.factory.base.DataSecurityFactory;
import com.wellebex.net.listener.IHttpResponseListener;
import com.wellebex.net.param.RequestEntity;
import com.wellebex.net.param.ResponseEntity;
import com.wellebex.net.param.ResponseEntity.ResponseStatus;
import com.wellebex.net.util.ContextUtil;

import org.json.JSONObject;

/**
 * 安全通道拦截：本应用没有自己的安全通道，所有请求都由 CloudUtil 的客户端发送
 */
public class WellebexSecurityIntercept {
	private static final WellebexSecurityIntercept INSTANCE = new WellebexSecurityIntercept();

	public static WellebexSecurityIntercept getInstace() {
		return INSTANCE;
	}

	/**
	 * 是否由拦截器接管整个请求；没有安全通道，不接管
	 */
	public boolean needOperation(DataSecurityFactory securityFactory) {
		return false;
	}

	/**
	 * 接管请求；没有安全通道可用，按本地失败("-1")回调
	 */
	public void operation(String url, JSONObject param, RequestEntity requestEntity, Context context,
			IHttpResponseListener listener, DataSecurityFactory securityFactory) {
		ResponseEntity res = new ResponseEntity();
		// RES_FAIL is what makes ContextUtil.httpInject choose onResFail.
		res.setNetStatus(ResponseStatus.RES_FAIL);
		res.setKind("-1");
		res.setUrl(url);
		res.setContext(context);
		res.setJsonData(param);
		ContextUtil.httpInject(res, listener);
	}
}
