/*
 * Pushed-message bean with a text and a date string. MessageContactFragment receives it as
 * NotificationEvent data and saves msg and date; MessageNewsFragment parses msg as a JSON object
 * into a list row.
 */
package com.wellebex.message.v1.entity.db;

import com.wellebex.core.db.annotation.Id;

/**
 * 广播消息推送的消息实体对象
 */
public class NotificationMsgDB {
	@Id
	private int localId;

	private String msg;

	private String date;
	
	public NotificationMsgDB() {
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
