/*
 * Mutable holder for one response as it moves through the pipeline, with every field null until
 * set. WellebexSecurityIntercept fills status, kind, URL, context and parameters for a local
 * failure. JsonParser sets kind, message, server time and result, and it may switch the status to
 * RES_FAIL. ContextUtil then reads netStatus to choose the callback.
 */
package com.wellebex.net.param;

import android.content.Context;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 响应数据封装类
 */
public class ResponseEntity {
	/**
	 * 网络状态；JsonParser 在服务器返回错误码时改为 RES_FAIL
	 */
	public enum ResponseStatus {
		/**
		 * Only RES_SUCCESS reaches onResSuccess; RES_FAIL and a null status both go to onResFail.
		 */
		RES_SUCCESS, RES_FAIL
	}

	/**
	 * JsonParser does no parsing unless this is RES_SUCCESS.
	 */
	private ResponseStatus netStatus;
	/** 服务器错误码，"0" 为成功，本地失败为 "-1" */
	private String kind;
	private String url;
	private Context context;
	/** 请求时提交的参数 */
	private JSONObject jsonData;
	/**
	 * Holds the envelope's msg, or JsonParser's parse-error text after a local parse failure.
	 */
	private String message;
	/**
	 * Raw response text, replaced by plaintext when JsonParser decrypts the whole response.
	 */
	private String responseString;
	private Header[] headerInfo;
	/** data 解析结果：对象或 List */
	private Object result;
	private String nowTime;

	public ResponseStatus getNetStatus() {
		return netStatus;
	}

	public void setNetStatus(ResponseStatus netStatus) {
		this.netStatus = netStatus;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public JSONObject getJsonData() {
		return jsonData;
	}

	public void setJsonData(JSONObject jsonData) {
		this.jsonData = jsonData;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getResponseString() {
		return responseString;
	}

	public void setResponseString(String responseString) {
		this.responseString = responseString;
	}

	public Header[] getHeaderInfo() {
		return headerInfo;
	}

	public void setHeaderInfo(Header[] headerInfo) {
		this.headerInfo = headerInfo;
	}

	/**
	 * Callers must cast: the value is a target-class object, a List of them or a converted scalar.
	 * It is null when there is no target class, when data is absent or when parsing failed.
	 */
	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	public String getNowTime() {
		return nowTime;
	}

	/**
	 * Copied from the envelope's nowTime, so it stays null when the server omits it.
	 */
	public void setNowTime(String nowTime) {
		this.nowTime = nowTime;
	}
}
