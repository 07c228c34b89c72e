/*
 * Builds response handlers for HttpRequestProxy. The handler made here passes results to the
 * listener through CommonCallBack and names Map as the target class, so each item of a data array
 * becomes a map.
 */
package com.wellebex.net.handler;

import android.content.Context;

import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;

import java.util.Map;

/**
 * 响应处理器工厂
 */
public class HttpResponseHandlerFactory {

	/**
	 * data 为数组时逐项解析为 Map，回调 onSuccess(null, List, 原文)
	 */
	public static IHttpResponseHandler createListResponseHandler(Context context, IHttpRequestListener<Map<String, Object>> listener) {
		return new MapResponseHandler(listener);
	}

	private static class MapResponseHandler extends CommonCallBack<Map<String, Object>> implements IHttpResponseHandler {
		MapResponseHandler(IHttpRequestListener<Map<String, Object>> listener) {
			super(listener);
		}

		/**
		 * The request hands this class on as the target type for the data field.
		 */
		@Override
		public Class<?> getClassBean() {
			return Map.class;
		}
	}
}
