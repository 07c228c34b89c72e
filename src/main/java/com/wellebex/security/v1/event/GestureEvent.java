/*
 * Immutable EventBus message holding one int type, meant to be one of the constants below; the
 * constructor does not check it.
 */
package com.wellebex.security.v1.event;

/**
 * 手势锁服务的事件(EventBus): 应用回到前台、进入后台, 或锁屏界面已显示
 */
public class GestureEvent {
	/** 锁屏界面已显示, 不再检查 */
	public static final int TYPE_REFRESH = 0;
	/** 应用回到前台 */
	public static final int TYPE_FOREGROUND = 1;
	/** 应用进入后台 */
	public static final int TYPE_BACKGROUND = 2;

	private final int eventType;

	public GestureEvent(int eventType) {
		this.eventType = eventType;
	}

	public int getEventType() {
		return eventType;
	}
}
