/*
 * Turns XMPP notification packets into a broadcast inside the app. Packets that are not
 * NotificationIQ are ignored. For each notification, its id, api key, title and message are copied
 * as extras into an Intent whose action is built from the package name.
 */
package com.wellebex.push.listener;

import android.content.Context;
import android.content.Intent;

import com.wellebex.push.constants.PushConstants;
import com.wellebex.push.iq.NotificationIQ;
import com.wellebex.push.manager.XmppManager;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

/**
 * 收到通知包时发出本应用的 SHOW_NOTIFICATION 广播(由推送服务转为消息)
 */
public class NotificationPacketListener implements PacketListener {
	private final XmppManager xmppManager;

	public NotificationPacketListener(XmppManager xmppManager) {
		this.xmppManager = xmppManager;
	}

	@Override
	public void processPacket(Packet packet) {
		if (!(packet instanceof NotificationIQ)) {
			return;
		}
		NotificationIQ notification = (NotificationIQ) packet;
		Context context = xmppManager.getNotificationService();
		// The action is a format string filled with the package name, which matches the filter
		// that BaseNotificationService registers.
		Intent intent = new Intent(String.format(PushConstants.ACTION_SHOW_NOTIFICATION, context.getPackageName()));
		// Setting the package limits delivery of the broadcast to this app.
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushConstants.NOTIFICATION_ID, notification.getPacketID());
		intent.putExtra(PushConstants.NOTIFICATION_API, notification.getApiKey());
		intent.putExtra(PushConstants.NOTIFICATION_TITLE, notification.getTitle());
		intent.putExtra(PushConstants.NOTIFICATION_MESSAGE, notification.getMsg());
		context.sendBroadcast(intent);
	}
}
