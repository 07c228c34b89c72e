/*
 * Passes a finished ResponseEntity to its listener. RES_SUCCESS goes to onResSuccess, and any
 * other status, including null, goes to onResFail. With a null listener the response is dropped.
 */
package com.wellebex.net.util;

import com.wellebex.net.listener.IHttpResponseListener;
import com.wellebex.net.param.ResponseEntity;
import com.wellebex.net.param.ResponseEntity.ResponseStatus;

/**
 * 把解析后的响应交给外部回调
 */
public class ContextUtil {

	/**
	 * 网络状态为 RES_SUCCESS 时回调 onResSuccess，否则 onResFail
	 */
	public static void httpInject(ResponseEntity responseEntity, IHttpResponseListener listener) {
		if (listener == null) {
			return;
		}
		if (responseEntity.getNetStatus() == ResponseStatus.RES_SUCCESS) {
			listener.onResSuccess(responseEntity);
		} else {
			listener.onResFail(responseEntity);
		}
	}
}
