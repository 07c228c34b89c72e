/*
 * Message type codes, plus the id and role of the local contact that holds push messages.
 */
package com.wellebex.message.v1.contants;

/**
 * 消息中心常量
 */
public class NotificationConstants {
	/** 新闻类消息 */
	public static final String NOTIFICATION_NEWS_TYPE = "news";
	/** 通知类消息(系统、医院) */
	public static final String NOTIFICATION_NOTICE_TYPE = "notice";
	/** 推送消息所在的本地联系人 */
	public static final String PUSH_CONTACT_ID = "push";
	/**
	 * Role given to the push contact when NotificationService first creates it.
	 */
	public static final String PUSH_CONTACT_ROLE = "sys";
}
