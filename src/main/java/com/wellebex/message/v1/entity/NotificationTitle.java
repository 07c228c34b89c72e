/*
 * Immutable record of one broadcast group, filled once through the constructor and read only
 * through getters. Besides id, name, logo and role, the content and date fields carry the summary
 * and time of the message row it was built from, all as strings, and the constructor accepts null
 * for any of them.
 */
package com.wellebex.message.v1.entity;

/**
 * 广播消息的分组(联系人)：分组id(publishId)、名称、图标、角色，及最新一条的摘要与时间
 */
public class NotificationTitle {
	private String id;
	private String name;
	private String logo;
	private String role;
	private String content;
	private String date;

	public NotificationTitle(String id, String name, String logo, String role, String content, String date) {
		this.id = id;
		this.name = name;
		this.logo = logo;
		this.role = role;
		this.content = content;
		this.date = date;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getRole() {
		return role;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}
}
