/*
 * Row of the stored contact (message category) list that MessageContactFragment shows. The
 * notification service fills it from the database, and the list adapter and click listener read it
 * back.
 */
package com.wellebex.message.v1.entity.db;

import com.wellebex.core.db.annotation.Id;

/**
 * RefreshListView 的联系人条目实体对象
 */
public class NotificationContactItemDB {
	/**
	 * The click handler passes this value as contactId to the list screen, and the contact
	 * fragment uses it to fetch this contact's stored messages.
	 */
	@Id
	private int localId;

	/**
	 * Sent as the publishId of the offline broadcast request built for this contact.
	 */
	private String id;

	/**
	 * ContactItemClickListener maps "sys", "hos" and "news" to a fragment class; a null or any
	 * other value opens nothing.
	 */
	private String role;

	private String name;

	private String logo;

	private String content;

	private String date;
	
	private int unReadNum;
	
	public NotificationContactItemDB() {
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
     * id
     */
	public String getId() {
		return id;
	}

    /**
     * id
     */
	public void setId(String id) {
		this.id = id;
	}

    /**
     * role
     */
	public String getRole() {
		return role;
	}

    /**
     * role
     */
	public void setRole(String role) {
		this.role = role;
	}

    /**
     * name
     */
	public String getName() {
		return name;
	}

    /**
     * name
     */
	public void setName(String name) {
		this.name = name;
	}

    /**
     * logo
     */
	public String getLogo() {
		return logo;
	}

    /**
     * logo
     */
	public void setLogo(String logo) {
		this.logo = logo;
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

	public int getUnReadNum() {
		return unReadNum;
	}

	public void setUnReadNum(int unReadNum) {
		this.unReadNum = unReadNum;
	}
}
