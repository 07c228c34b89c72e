/*
 * A JSONObject that can be passed around as a Serializable. The put overloads swallow
 * JSONException and return this for chaining. writeObject and readObject carry the content as JSON
 * text, because JSONObject's own state is not serialized. The static helpers use fastjson to turn
 * beans into this type, into text or into maps.
 */
package com.wellebex.abs.param;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

/**
 * 请求与界面间传递的参数: JSONObject, put 不抛受检异常, 可作为 Serializable 放入 Intent
 */
public class BaseJSONObject extends JSONObject implements Serializable {

	private static final long serialVersionUID = 1L;

	public BaseJSONObject() {
		super();
	}

	public BaseJSONObject(String json) throws JSONException {
		super(json);
	}

	/**
	 * name 为null或value为非有限数字时不放入; value 为null时删除 name
	 */
	@Override
	public BaseJSONObject put(String name, Object value) {
		try {
			super.put(name, value);
		} catch (JSONException e) {
			// A failure is only printed; the object stays unchanged and this is still returned.
			e.printStackTrace();
		}
		return this;
	}

	@Override
	public BaseJSONObject put(String name, boolean value) {
		// Boxing sends every primitive overload through the single try/catch in put(String,
		// Object).
		return put(name, (Object) value);
	}

	@Override
	public BaseJSONObject put(String name, double value) {
		return put(name, (Object) value);
	}

	@Override
	public BaseJSONObject put(String name, int value) {
		return put(name, (Object) value);
	}

	@Override
	public BaseJSONObject put(String name, long value) {
		return put(name, (Object) value);
	}

	/** 是否有该键(值为null也算) */
	public boolean containsName(String name) {
		return has(name);
	}

	/** 对象转为JSON对象; null或不能转为对象时为null */
	public static BaseJSONObject toJson(Object object) {
		if (object == null) {
			return null;
		}
		try {
			// Goes through fastjson text, so only the properties fastjson writes appear. An object
			// that serializes to an array or a plain string fails to parse and gives null.
			return new BaseJSONObject(JSON.toJSONString(object));
		} catch (JSONException e) {
			return null;
		}
	}

	/** 对象转为JSON文本 */
	public static String toJSONString(Object object) {
		return JSON.toJSONString(object);
	}

	/** JSON对象文本转为Map; 嵌套的对象与数组为fastjson的JSONObject/JSONArray */
	public static Map<String, Object> toMap(String json) {
		return JSON.parseObject(json);
	}

	/** JSONObject 本身不可序列化: 以JSON文本写出 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		// Written after the default fields so that readObject reads them back in the same order.
		out.writeObject(toString());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// JSONObject is not Serializable, so its no-arg constructor runs during deserialization
		// and leaves an empty map to fill here.
		in.defaultReadObject();
		try {
			JSONObject json = new JSONObject((String) in.readObject());
			for (Iterator<String> it = json.keys(); it.hasNext();) {
				String name = it.next();
				// super.put skips the overridden put, which swallows errors, so a bad entry comes
				// out as an IOException.
				super.put(name, json.get(name));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}
}
