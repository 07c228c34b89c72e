/*
 * A response listener that also names the class the data field is parsed into.
 */
package com.wellebex.net.handler;

import com.wellebex.net.listener.IHttpResponseListener;

/**
 * HttpRequestProxy 的响应处理器：给出 data 的目标类
 */
public interface IHttpResponseHandler extends IHttpResponseListener {
	Class<?> getClassBean();
}
