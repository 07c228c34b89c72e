/*
 * Copies each top-level field of a JSONObject into a RequestParams as a string pair, and returns
 * null for a null object.
 */
package com.wellebex.net.util;

import android.util.Log;

import com.wellebex.net.param.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestParamUtil {
	private static String	LOG_TAG	= RequestParamUtil.class.getSimpleName();

	/**
	 * JSON转换为Params工具
	 */
	public static RequestParams jsonToParams(JSONObject obj) {
		RequestParams params = null;
		if (obj == null) {
			return null;
		} else {
			try {
				JSONArray nameList = obj.names();
				params = new RequestParams();
				for (int i = 0; i < nameList.length(); i++) {
					String name = nameList.getString(i);
					Object tmpVal = obj.get(name);
					if (tmpVal != null) {
						// String.valueOf turns numbers and booleans into text, and turns nested
						// objects or arrays into JSON text.
						String value = String.valueOf(tmpVal);
						params.put(name, value);
					}
				}
				return params;
			} catch (Exception ex) {
				Log.e(LOG_TAG, ex.getMessage());
			}
		}
		return params;
	}
}
