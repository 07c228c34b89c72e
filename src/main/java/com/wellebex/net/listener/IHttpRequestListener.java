package com.wellebex.net.listener;

import java.util.List;

/**
 * 业务请求回调
 */
public interface IHttpRequestListener<T> {
	/**
	 * @param data data 为对象时的解析结果
	 * @param dataList data 为数组时的解析结果
	 * @param html 服务器返回的原始文本
	 */
	void onSuccess(T data, List<T> dataList, String html);

	/**
	 * @param kind 错误码，本地失败为 "-1"
	 * @param errMsg 错误信息
	 */
	void onFail(String kind, String errMsg);
}
