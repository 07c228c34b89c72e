/*
 * Model and JSON codec for JS bridge messages. Incoming messages arrive as a JSON array that
 * toArrayList turns into a list, and a reply is written with toJson as a single JSON object. Each
 * of the five string members maps to the key constant of the same name, so renaming a constant
 * changes the text format both ways.
 */
package com.wellebex.core.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JS桥的消息. 页面发来的请求有 handlerName、data 与(要回执时) callbackId; 回执有 responseId 与 responseData.
 * JSON中的键即成员名.
 */
public class WellebexMessage {

    /**
     * These keys must match what the page side reads and writes; toJson and toArrayList share
     * them, so one edit keeps both directions in step.
     */
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";

    private String callbackId;

    private String responseId;

    private String responseData;

    private String data;

    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    /** 转为JSON文本, 为null的成员不写 */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt(CALLBACK_ID, callbackId);
            json.putOpt(RESPONSE_ID, responseId);
            json.putOpt(RESPONSE_DATA, responseData);
            json.putOpt(DATA, data);
            json.putOpt(HANDLER_NAME, handlerName);
        } catch (JSONException e) {
            // 键与值都是字符串, 不会发生
        }
        return json.toString();
    }

    /**
     * 解析消息数组的JSON文本; 缺少的键为null, 对象或数组的值取其JSON文本
     * 
     * @throws JSONException
     *             不是JSON数组或元素不是对象
     */
    public static List<WellebexMessage> toArrayList(String jsonStr) throws JSONException {
        // Throws for text that is not a JSON array; an empty array gives an empty list, and
        // elements keep their array order.
        JSONArray array = new JSONArray(jsonStr);
        List<WellebexMessage> list = new ArrayList<WellebexMessage>();
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws at the first element that is not an object, so no partial list
            // is returned.
            JSONObject json = array.getJSONObject(i);
            WellebexMessage message = new WellebexMessage();
            message.callbackId = opt(json, CALLBACK_ID);
            message.responseId = opt(json, RESPONSE_ID);
            message.responseData = opt(json, RESPONSE_DATA);
            message.data = opt(json, DATA);
            message.handlerName = opt(json, HANDLER_NAME);
            list.add(message);
        }
        return list;
    }

    private static String opt(JSONObject json, String key) {
        // isNull is true for a missing key and for a JSON null alike, so both map to null; any
        // other value goes through toString, so a number 5 becomes "5".
        return json.isNull(key) ? null : json.opt(key).toString();
    }
}
