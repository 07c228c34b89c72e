/*
 * Turns the raw text of a ResponseEntity into kind, message, server time and a typed result. The
 * singleton is made once, by reflection, from the class named in a string resource, so a subclass
 * can replace parserJson. Parsing first decrypts the whole text if that is configured, then
 * requires a JSON object with a kind key. Any kind other than "0" is a failure. After that it
 * decrypts a string data field if configured and converts data to the request's target class.
 */
package com.wellebex.net.parser;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.wellebex.net.R;
import com.wellebex.net.factory.base.DataSecurityFactory;
import com.wellebex.net.param.RequestEntity;
import com.wellebex.net.param.ResponseEntity;
import com.wellebex.net.param.ResponseEntity.ResponseStatus;

/**
 * 响应解析器。服务器返回 {"kind": "0"(成功)或错误码, "msg": 信息, "data": 对象/数组/null, "nowTime": 服务器时间}，
 * data 按请求的目标类解析为对象或 List。具体类由 wellebex_app_json_parser 指定。
 */
public class JsonParser {
	private static final String TAG = JsonParser.class.getSimpleName();
	private static final String ERROR_MSG_PARSE = "数据解析错误";

	private static volatile JsonParser jsonParser;

	/**
	 * Double-checked locking on the volatile field, so only the first caller's context counts. Any
	 * error in loading or creating the named class, including a class that is not a JsonParser,
	 * yields a plain JsonParser.
	 */
	public static JsonParser getInstace(Context context) {
		if (jsonParser == null) {
			synchronized (JsonParser.class) {
				if (jsonParser == null) {
					try {
						jsonParser = (JsonParser) Class.forName(context.getString(R.string.wellebex_app_json_parser)).newInstance();
					} catch (Exception e) {
						jsonParser = new JsonParser();
					}
				}
			}
		}
		return jsonParser;
	}

	/**
	 * 解析响应：设置 kind/msg/nowTime 与 result；kind 不为 "0" 或无法解析时网络状态改为 RES_FAIL。
	 * 不是上述格式的文本(网页、配置文件)在请求没有目标类时按成功返回原文，kind 为 "0"。
	 */
	public void parserJson(ResponseEntity res, RequestEntity req, DataSecurityFactory securityFactory) {
		if (res.getNetStatus() != ResponseStatus.RES_SUCCESS) {
			// 本地或网络失败，kind 已为 "-1"
			return;
		}
		Class<?> classBean = req == null ? null : req.getClassBean();
		boolean decrypt = securityFactory != null && securityFactory.isDecryptionEnable();
		String text = res.getResponseString();
		// Whole-text decryption overwrites responseString so later readers see plaintext. A null
		// result from decryptionData fails the response with kind "-1".
		if (decrypt && securityFactory.isDecryptionAll() && text != null) {
			text = securityFactory.decryptionData(text);
			if (text == null) {
				fail(res);
				return;
			}
			res.setResponseString(text);
		}
		if (req != null && req.isDebug()) {
			Log.d(TAG, res.getUrl() + " -> " + text);
		}

		JSONObject envelope = null;
		try {
			// Only an object with a kind key counts as an envelope. A JSON array, a bare value or
			// unparsable text leaves envelope null.
			Object parsed = JSON.parse(text);
			if (parsed instanceof JSONObject && ((JSONObject) parsed).containsKey("kind")) {
				envelope = (JSONObject) parsed;
			}
		} catch (Exception e) {
		}
		if (envelope == null) {
			// For example, an HTML page succeeds with kind "0" and no result when there is no
			// target class, but fails with kind "-1" when a bean is expected.
			if (classBean == null) {
				res.setKind("0");
			} else {
				fail(res);
			}
			return;
		}

		String kind = envelope.getString("kind");
		// A kind key holding null becomes "-1" and so counts as a failure below. A numeric 0 reads
		// as "0" because getString turns the value into text.
		res.setKind(kind == null ? "-1" : kind);
		res.setMessage(envelope.getString("msg"));
		res.setNowTime(envelope.getString("nowTime"));
		// Server errors keep the server's kind and msg, and no result is set.
		if (!"0".equals(res.getKind())) {
			res.setNetStatus(ResponseStatus.RES_FAIL);
			return;
		}

		Object data = envelope.get("data");
		try {
			// Partial decryption applies only to string data. Decrypted text that is not JSON
			// stays a plain string and reaches the scalar branch.
			if (decrypt && !securityFactory.isDecryptionAll() && data instanceof String) {
				String plain = securityFactory.decryptionData((String) data);
				if (plain == null) {
					fail(res);
					return;
				}
				try {
					data = JSON.parse(plain);
				} catch (Exception e) {
					data = plain;
				}
			}
			// Without a target class the response succeeds with no result, even if data is
			// present.
			if (classBean == null || data == null) {
				return;
			}
			// Arrays and objects are serialized again so fastjson can map them onto classBean. For
			// example, [{"a":1},{"a":2}] with Map gives a List of two maps.
			if (data instanceof JSONArray) {
				res.setResult(JSON.parseArray(((JSONArray) data).toJSONString(), classBean));
			} else if (data instanceof JSONObject) {
				res.setResult(JSON.parseObject(((JSONObject) data).toJSONString(), classBean));
			} else {
				// Scalars go through TypeUtils.cast, so "12" with Integer gives 12. A failed cast
				// lands in the catch.
				res.setResult(TypeUtils.cast(data, classBean, ParserConfig.getGlobalInstance()));
			}
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
			fail(res);
		}
	}

	/**
	 * Resets status, kind, message and result together, so a failed response never keeps a partial
	 * result.
	 */
	private static void fail(ResponseEntity res) {
		res.setNetStatus(ResponseStatus.RES_FAIL);
		res.setKind("-1");
		res.setMessage(ERROR_MSG_PARSE);
		res.setResult(null);
	}
}
