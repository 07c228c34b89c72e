/*
 * Holds one broadcast message parsed from the offline-broadcast reply. Its values are set once in
 * the constructor and then only read back through getters.
 */
package com.wellebex.message.v1.entity;

/**
 * <pre>
 * 更新标题接口的消息实体对象
 * </pre>
 */
public class BroadcastMsg {
	private String notificationId;
	private String notificationMessage;
	private String publishId;
	private String summary;
	private long time;
	private String uuid;

	/**
	 * Mind the parameter order: time comes before summary, unlike the field order.
	 */
	public BroadcastMsg(String notificationId, String notificationMessage, String publishId, long time, String summary, String uuid) {
		this.notificationId = notificationId;
		this.notificationMessage = notificationMessage;
		this.publishId = publishId;
		this.time = time;
		this.summary = summary;
		this.uuid = uuid;
	}

	public String getNotificationId() {
		return notificationId;
	}

	public String getNotificationMessage() {
		return notificationMessage;
	}

	public String getPublishId() {
		return publishId;
	}

	public String getSummary() {
		return summary;
	}

	public long getTime() {
		return time;
	}

	public String getUuid() {
		return uuid;
	}
}
