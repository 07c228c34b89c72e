/*
 * Collects POST parameters in one JSONObject and then sends them with CloudUtil.ajaxPost. The
 * target URL is resolved from urlId, and the handler serves both as callback and as source of the
 * target class. Call setUrlId and the parameter setters before request. A later value under the
 * same key replaces the earlier one.
 */
package com.wellebex.net.http;

import com.wellebex.net.handler.IHttpResponseHandler;
import com.wellebex.net.util.CloudUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 请求代理：POST 的 JSON 为各必要参数，加上 "data"(setHttpData 的列表)与 "securityParam"(需要返回的字段名列表)
 */
public class HttpRequestProxy {
	private HttpRequest request;
	private String urlId;
	private JSONObject param = new JSONObject();

	public HttpRequestProxy(HttpRequest request) {
		this.request = request;
	}

	public void setUrlId(String urlId) {
		this.urlId = urlId;
	}

	public void addNecessaryParam(String key, Object value) {
		// JSONObject.put throws for a null key or a non-finite number, and such a parameter is
		// then left out.
		try {
			param.put(key, value);
		} catch (Exception e) {
		}
	}

	public void setSecurityParam(List<String> securityParam) {
		addNecessaryParam("securityParam", new JSONArray(securityParam));
	}

	public void setHttpData(List<Map<String, Object>> httpData) {
		JSONArray data = new JSONArray();
		// Each map becomes one JSON object, so two maps yield a data array of two objects.
		for (Map<String, Object> item : httpData) {
			data.put(new JSONObject(item));
		}
		addNecessaryParam("data", data);
	}

	public void request(IHttpResponseHandler handler) {
		// For an unknown urlId, getUrl returns null and that null is passed on to ajaxPost.
		CloudUtil.ajaxPost(request.getUrl(urlId), param, request.getContext(), handler, handler.getClassBean());
	}
}
