/*
 * Like IHttpRequestListener, except that success also carries the server message and the server
 * time.
 */
package com.wellebex.net.listener;

import java.util.List;

/**
 * 带服务器消息与服务器时间的业务请求回调
 */
public interface IHttpRequestTimeListener<T> {
	void onSuccess(T data, List<T> dataList, String html, String msg, String nowTime);

	void onFail(String kind, String errMsg);
}
