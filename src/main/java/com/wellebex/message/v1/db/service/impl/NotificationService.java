/*
 * Notification store on the shared Ioc database. Contacts sit in one table and messages in
 * another, linked by message contactId equal to the contact's localId. Contacts are found by
 * server id and updated in place, not duplicated. Broadcast messages are deduplicated by uuid
 * within a contact. Push messages all go under one local contact created on demand. Unread counts
 * are recomputed on every contact list read.
 */
package com.wellebex.message.v1.db.service.impl;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.WellebexDb;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.message.v1.contants.NotificationConstants;
import com.wellebex.message.v1.db.service.INotificationService;
import com.wellebex.message.v1.entity.NotificationTitle;
import com.wellebex.message.v1.entity.db.NotificationContactItemDB;
import com.wellebex.message.v1.entity.db.NotificationMessageDB;

import java.util.List;

/**
 * 消息中心的本地存储(Ioc 的数据库)：联系人 NotificationContactItemDB，消息 NotificationMessageDB
 */
public class NotificationService implements INotificationService {

	/**
	 * Fetched on every call rather than cached.
	 */
	private WellebexDb db() {
		return Ioc.getIoc().getDb();
	}

	@Override
	public List<NotificationContactItemDB> getNotificationContactList(BaseJSONObject userJson) {
		List<NotificationContactItemDB> contacts = db().findAll(
				Selector.from(NotificationContactItemDB.class).select("*").orderBy("date", true));
		// One query per contact. The count is the number of messages with isRead 0, so 3 unread
		// rows give 3.
		for (NotificationContactItemDB contact : contacts) {
			List<NotificationMessageDB> unRead = db().findAll(Selector.from(NotificationMessageDB.class).select("*")
					.where("contactId", "=", contact.getLocalId()).and("isRead", "=", 0));
			contact.setUnReadNum(unRead.size());
		}
		return contacts;
	}

	@Override
	public List<NotificationMessageDB> getNotificationMsgList(int contactId) {
		return db().findAll(Selector.from(NotificationMessageDB.class).select("*").where("contactId", "=", contactId)
				.orderBy("localId", true));
	}

	@Override
	public int saveNotificationContactInfo(NotificationTitle notificationTitle) {
		try {
			// Looking up by server id means a repeated title updates the same row instead of
			// adding one.
			NotificationContactItemDB contact = findContact(notificationTitle.getId());
			if (contact == null) {
				contact = new NotificationContactItemDB();
				contact.setId(notificationTitle.getId());
			}
			contact.setName(notificationTitle.getName());
			contact.setLogo(notificationTitle.getLogo());
			contact.setRole(notificationTitle.getRole());
			contact.setContent(notificationTitle.getContent());
			contact.setDate(notificationTitle.getDate());
			db().save(contact);
			// Messages later use this localId as their contactId.
			return contact.getLocalId();
		} catch (Exception e) {
			Ioc.getIoc().getLogger().e(e);
			// Any failure gives -1, so callers must check it before using it as a contactId.
			return -1;
		}
	}

	@Override
	public void saveNotificationMsgInfo(int contactId, String notificationId, String summary, String uuid,
			String publishId, String notificationMessage, long time) {
		// A null uuid skips the check, so every such message is saved. The same uuid under two
		// different contacts is saved twice.
		if (uuid != null && db().findFirst(Selector.from(NotificationMessageDB.class).select("*")
				.where("contactId", "=", contactId).and("uuid", "=", uuid)) != null) {
			return;
		}
		NotificationMessageDB message = new NotificationMessageDB();
		message.setContactId(contactId);
		message.setCode(notificationId);
		message.setContent(summary);
		message.setUuid(uuid);
		message.setMsg(notificationMessage);
		// Epoch milliseconds are stored as a decimal string, e.g. 1500000000000 becomes
		// "1500000000000".
		message.setDate(String.valueOf(time));
		db().save(message);
	}

	@Override
	public void saveNotificationMsgInfo(String msg, String user, String date) {
		// Every push message shares the single contact with the push id.
		NotificationContactItemDB contact = findContact(NotificationConstants.PUSH_CONTACT_ID);
		if (contact == null) {
			contact = new NotificationContactItemDB();
			contact.setId(NotificationConstants.PUSH_CONTACT_ID);
			contact.setRole(NotificationConstants.PUSH_CONTACT_ROLE);
			// The name is set only when the contact is first created; an existing contact keeps
			// its name.
			contact.setName(Ioc.getIoc().getApplication().getString(R.string.wellebex_message_push_contact_name));
		}
		contact.setContent(msg);
		contact.setDate(date);
		// The contact is saved before the message so its localId can be used as the message's
		// contactId.
		db().save(contact);

		NotificationMessageDB message = new NotificationMessageDB();
		message.setContactId(contact.getLocalId());
		message.setContent(msg);
		message.setMsg(msg);
		message.setUserId(user);
		message.setDate(date);
		db().save(message);
	}

	@Override
	public void setNotificationMsgRead(int contactId) {
		// Loads every message of the contact, read or not, and marks them all read before saving
		// them back.
		List<NotificationMessageDB> messages = getNotificationMsgList(contactId);
		for (NotificationMessageDB message : messages) {
			message.setIsRead(1);
		}
		db().saveAll(messages);
	}

	private NotificationContactItemDB findContact(String id) {
		return db().findFirst(Selector.from(NotificationContactItemDB.class).select("*").where("id", "=", id));
	}
}
