/*
 * Carries one message-center event as an int type and an untyped payload, both fixed at
 * construction; receivers compare getType() with the two constants and cast getData() themselves.
 */
package com.wellebex.message.v1.entity.event;

/**
 * 消息中心的 EventBus 事件：收到一条通知(data 为 NotificationMsgDB)，或要求刷新列表
 */
public class NotificationEvent {
	/** 收到通知消息 */
	public static final int NOTIFICATION_NOTIFICATION = 1;
	/** 刷新消息列表 */
	public static final int REFRESH_NOTIFICATION = 2;

	private final int type;
	private final Object data;

	public NotificationEvent(int type, Object data) {
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public Object getData() {
		return data;
	}
}
