/*
 * Null-tolerant helpers around org.json.
 */
package com.netease.nimlib.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * 没有该键或不是数组时返回 null。
     */
    public static JSONArray getJSONArray(JSONObject object, String name) {
        return object == null ? null : object.optJSONArray(name);
    }

    public static String getString(JSONArray array, int index) {
        // optString with a null fallback gives null for a missing index instead of an empty
        // string.
        return array.optString(index, null);
    }

    public static JSONArray parseArray(String json) throws JSONException {
        return new JSONArray(json);
    }

    public static void put(JSONObject object, String name, Object value) {
        // A JSONException, for example from a non-finite number, is swallowed and leaves the
        // object as it was.
        try {
            object.put(name, value);
        } catch (JSONException e) {
        }
    }
}
