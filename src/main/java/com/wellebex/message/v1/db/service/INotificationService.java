package com.wellebex.message.v1.db.service;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.message.v1.entity.NotificationTitle;
import com.wellebex.message.v1.entity.db.NotificationContactItemDB;
import com.wellebex.message.v1.entity.db.NotificationMessageDB;

import java.util.List;

/**
 * 消息中心的本地存储
 */
public interface INotificationService {
	/** 联系人列表，最新的在前，带未读数 */
	List<NotificationContactItemDB> getNotificationContactList(BaseJSONObject userJson);

	/** 联系人的消息，最新的在前 */
	List<NotificationMessageDB> getNotificationMsgList(int contactId);

	/** 保存或更新联系人，返回其 localId，失败为 -1 */
	int saveNotificationContactInfo(NotificationTitle notificationTitle);

	/** 保存联系人的一条广播消息(同一 uuid 只存一次) */
	void saveNotificationMsgInfo(int contactId, String notificationId, String summary, String uuid, String publishId,
			String notificationMessage, long time);

	/** 保存一条推送消息，放在"系统通知"联系人下 */
	void saveNotificationMsgInfo(String msg, String user, String date);

	/** 联系人的消息全部标为已读 */
	void setNotificationMsgRead(int contactId);
}
