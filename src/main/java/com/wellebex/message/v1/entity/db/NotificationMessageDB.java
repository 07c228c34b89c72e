/*
 * Stored broadcast message row, linked to a contact row through contactId. It also has a static
 * helper that joins the code values of a list into one comma-separated string.
 */
package com.wellebex.message.v1.entity.db;

import com.wellebex.core.db.annotation.Id;

import java.util.List;

/**
 * 广播消息通知实体对象
 */
public class NotificationMessageDB {
	@Id
	private int localId;

	/**
	 * MessageContactFragment sends the uuid of the first row returned for a contact in its offline
	 * broadcast request.
	 */
	private String uuid;

	private String content;

	private String msg;

	private String userId;

	private String hosId;

	private String code;

	/**
	 * Holds the localId of the owning NotificationContactItemDB row.
	 */
	private int contactId;

	private String date;

	private int isRead;
	
	public NotificationMessageDB() {
	}
	
	/**
	 * 解析所有message的code到一个字符串中
	 * 
	 */
	public static String parserNotificationMessage(List<NotificationMessageDB> data) {
		StringBuffer sb = new StringBuffer();
		String resultStr = null;
		// A null or empty list skips the loop and returns null.
		if (data != null && data.size() != 0) {
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i) != null) {
					if (data.get(i).getCode() != null) {
						// Null entries and null codes are skipped, and each kept code is followed
						// by a comma. For example, codes "A", null, "B" build "A,B,".
						sb.append(data.get(i).getCode()).append(",");
					} 
				}
			}
			try {
				// Dropping the last character turns "A,B," into "A,B". When no code was appended,
				// substring(0, -1) throws and the catch leaves resultStr null, so callers get null
				// rather than an empty string.
				resultStr = sb.substring(0, sb.length() - 1);
			} catch (Exception e) {
			}
		}
		return resultStr;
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
	 * uuid
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * uuid
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * content
	 */
	public void setContent(String content) {
		this.content = content;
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
	 * userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * userId
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * hosId
	 */
	public String getHosId() {
		return hosId;
	}

	/**
	 * hosId
	 */
	public void setHosId(String hosId) {
		this.hosId = hosId;
	}

	/**
	 * code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * code
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * contactId
	 */
	public int getContactId() {
		return contactId;
	}

	/**
	 * contactId
	 */
	public void setContactId(int contactId) {
		this.contactId = contactId;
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

	/**
	 * isRead
	 */
	public int getIsRead() {
		return isRead;
	}

	/**
	 * isRead
	 */
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

}
