/*
 * Converts between the broadcast message service and local types. getRequestData turns each
 * pending request into a publishId/uuid map. Each response row is read twice: once by
 * parseNotificationTitle for the group and once by parseNotificationMessage for the message
 * itself. Values go through string(), so a non-null value becomes its toString and a missing key
 * becomes null.
 */
package com.wellebex.message.v1.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.message.v1.entity.BroadcastMsg;
import com.wellebex.message.v1.entity.NotificationTitle;
import com.wellebex.netbus.v1.request.entity.OffLineBroadcastRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 广播消息接口的请求与应答：
 * 请求 data 为每个分组的 {publishId, uuid(本地最后一条)}；
 * 应答每行为一条消息：notificationId、notificationMessage、summary、publishId、uuid、notificationTime(毫秒)、
 * role，以及分组 notificationTitle {name, logo}
 * </pre>
 */
public class BroadcastParser {

	public List<Map<String, Object>> getRequestData(List<OffLineBroadcastRequest> requests) {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (OffLineBroadcastRequest request : requests) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("publishId", request.getPublishId());
			item.put("uuid", request.getUuid());
			data.add(item);
		}
		return data;
	}

	/** 分组信息；没有 publishId 或分组名时为 null */
	public NotificationTitle parseNotificationTitle(Map<String, Object> row) {
		Object title = row.get("notificationTitle");
		// The title may arrive as a JSON string or as an already decoded object; JSON.toJSON
		// converts the latter, and a missing title gives a null titleJson.
		JSONObject titleJson = title instanceof String ? JSON.parseObject((String) title) : (JSONObject) JSON.toJSON(title);
		String publishId = string(row.get("publishId"));
		if (publishId == null || titleJson == null || titleJson.getString("name") == null) {
			return null;
		}
		// Only name is required, so a title without a logo still passes. The group's content and
		// date are taken from this row's summary and notificationTime.
		return new NotificationTitle(publishId, titleJson.getString("name"), titleJson.getString("logo"),
				string(row.get("role")), string(row.get("summary")), string(row.get("notificationTime")));
	}

	public BroadcastMsg parseNotificationMessage(Map<String, Object> row) {
		// A missing time becomes 0. Any other value must read as a whole number: "1500000000000"
		// parses, while a value such as 1.5E12 makes Long.parseLong throw NumberFormatException.
		Object time = row.get("notificationTime");
		return new BroadcastMsg(string(row.get("notificationId")), string(row.get("notificationMessage")),
				string(row.get("publishId")), time == null ? 0 : Long.parseLong(time.toString()),
				string(row.get("summary")), string(row.get("uuid")));
	}

	/**
	 * Keeps null as null instead of the text "null" that String.valueOf would give.
	 */
	private static String string(Object value) {
		return value == null ? null : value.toString();
	}
}
