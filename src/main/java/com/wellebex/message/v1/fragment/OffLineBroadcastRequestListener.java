/*
 * Handles the reply to MessageContactFragment's offline-broadcast request. Each reply row is
 * parsed into a contact title and a message; the contact is saved first and its id is used to save
 * the message. Then the fragment reloads its list, stops the refresh spinner and records the load
 * time.
 */
package com.wellebex.message.v1.fragment;

import com.wellebex.core.util.Handler_Verify;
import com.wellebex.message.v1.db.service.INotificationService;
import com.wellebex.message.v1.db.service.impl.NotificationService;
import com.wellebex.message.v1.entity.BroadcastMsg;
import com.wellebex.message.v1.entity.NotificationTitle;
import com.wellebex.message.v1.parser.BroadcastParser;
import com.wellebex.net.listener.IHttpRequestListener;

import java.util.List;
import java.util.Map;

/*package*/class OffLineBroadcastRequestListener implements
		IHttpRequestListener<Map<String, Object>> {
	final MessageContactFragment fragment;

	OffLineBroadcastRequestListener(MessageContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFail(String kind, String errMsg) {
		// A failure only ends the spinner; lastLoadTime stays as it was, so the next onResume
		// retries.
		fragment.messagelvList.stopRefreshing();
	}

	@Override
	public void onSuccess(Map<String, Object> data,
			List<Map<String, Object>> dataList, String html) {
		if (!Handler_Verify.isListTNull(dataList)) {
			INotificationService notificationService = new NotificationService();
			BroadcastParser broadcastParser = new BroadcastParser();
			for (int i = 0; i < dataList.size(); i++) {
				Map<String, Object> tmp = dataList.get(i);
				if (tmp == null)
					continue;
				NotificationTitle notificationTitle = broadcastParser
						.parseNotificationTitle(tmp);
				if (notificationTitle != null) {
					int contactId = notificationService
							.saveNotificationContactInfo(notificationTitle);
					// A result of -1 skips saving the message, since there is no contact id to
					// link it to.
					if (contactId != -1) {
						BroadcastMsg broadcastMsg = broadcastParser
								.parseNotificationMessage(tmp);
						notificationService.saveNotificationMsgInfo(contactId,
								broadcastMsg.getNotificationId(),
								broadcastMsg.getSummary(),
								broadcastMsg.getUuid(),
								broadcastMsg.getPublishId(),
								broadcastMsg.getNotificationMessage(),
								broadcastMsg.getTime());
					}
				}
			}
			// Reloads only when rows arrived; an empty reply still ends the spinner and updates
			// lastLoadTime.
			fragment.loadMsgContactList();
		}
		fragment.messagelvList.stopRefreshing();
		fragment.lastLoadTime = System.currentTimeMillis();
	}
}
