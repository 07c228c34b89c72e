/*
 * Receives the whole ResponseEntity. ContextUtil.httpInject picks the method from the network
 * status.
 */
package com.wellebex.net.listener;

import com.wellebex.net.param.ResponseEntity;

/**
 * 响应回调：网络状态为成功时 onResSuccess，否则 onResFail
 */
public interface IHttpResponseListener {
	void onResSuccess(ResponseEntity responseEntity);

	void onResFail(ResponseEntity responseEntity);
}
