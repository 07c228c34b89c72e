/*
 * Database row holding the appointment notice content.
 */
package com.wellebex.register.v1.entity.db;

import com.wellebex.core.db.annotation.Id;

/**
 * 预约须知(网页地址)的缓存, 表中只留最新的一条
 */
public class AppointNoticeDB {

	@Id
	private int localId;
	private String noticeContent;

	public AppointNoticeDB() {
	}

	/**
	 * Builds a row from the notice content alone, with localId left at 0.
	 */
	public AppointNoticeDB(String noticeContent) {
		this.noticeContent = noticeContent;
	}

	public int getLocalId() {
		return localId;
	}

	public void setLocalId(int localId) {
		this.localId = localId;
	}

	public String getNoticeContent() {
		return noticeContent;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}
}
