/*
 * Holds everything needed to send a request again later: the request, the response holder, the
 * listener to notify and the data security factory. All four are set once in the constructor and
 * exposed only through getters.
 */
package com.wellebex.net.entity;

import com.wellebex.net.factory.base.DataSecurityFactory;
import com.wellebex.net.listener.IHttpResponseListener;
import com.wellebex.net.param.RequestEntity;
import com.wellebex.net.param.ResponseEntity;

/**
 * 等待重发的请求(匿名登录完成后重发)
 */
public class RequestParam {
	private RequestEntity requestEntity;
	private ResponseEntity responseEntity;
	/**
	 * Declared with the raw IHttpResponseListener type, so the response type is not checked at
	 * compile time.
	 */
	private IHttpResponseListener callBack;
	private DataSecurityFactory securityFactory;

	public RequestParam(RequestEntity requestEntity, ResponseEntity responseEntity, IHttpResponseListener callBack,
			DataSecurityFactory securityFactory) {
		this.requestEntity = requestEntity;
		this.responseEntity = responseEntity;
		this.callBack = callBack;
		this.securityFactory = securityFactory;
	}

	public RequestEntity getRequestEntity() {
		return requestEntity;
	}

	public ResponseEntity getResponseEntity() {
		return responseEntity;
	}

	public IHttpResponseListener getCallBack() {
		return callBack;
	}

	public DataSecurityFactory getSecurityFactory() {
		return securityFactory;
	}
}
