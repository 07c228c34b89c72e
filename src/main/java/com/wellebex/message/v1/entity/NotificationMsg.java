/*
 * Plain bean carrying a pushed message text and its date string, plus a localId marked with the
 * database @Id annotation; it has the same shape as NotificationMsgDB.
 */
package com.wellebex.message.v1.entity;

import com.wellebex.core.db.annotation.Id;

/**
 * 广播消息推送的消息实体对象
 */
public class NotificationMsg {
	@Id
	private int localId;

	private String msg;

	private String date;

	public NotificationMsg() {
	}

    /**
     * localId
     */
	public int getLocalId() {
		return localId;
	}

    /**
     * localId
     */
	public void setLocalId(int localId) {
		this.localId = localId;
	}

    /**
     * msg
     */
	public String getMsg() {
		return msg;
	}

    /**
     * msg
     */
	public void setMsg(String msg) {
		this.msg = msg;
	}

    /**
     * date
     */
	public String getDate() {
		return date;
	}

    /**
     * date
     */
	public void setDate(String date) {
		this.date = date;
	}

}
