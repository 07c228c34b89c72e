/*
 * Runnable that logs the XmppManager's connection in with its stored username, password and
 * resource name.
 */
package com.wellebex.push.task;

import com.ali.fixHelper;
import com.wellebex.core.app.Ioc;
import com.wellebex.push.iq.NotificationIQ;
import com.wellebex.push.manager.XmppManager;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;

/**
 * 登录任务。
 * 
 */
public class LoginTask implements Runnable {

	XmppManager xmppManager;

	// 由 fixHelper 绑定本类的 native 方法
	static {
		fixHelper.fixfunc(new int[]{321, 322});
	}

	public LoginTask(XmppManager xmppManager) {
		this.xmppManager = xmppManager;
	}


	/**
	 * 未登录时以保存的账号登录，登录后接收通知包并告知服务；失败时启动重连线程。
	 */
	@Override
	public void run() {
		XMPPConnection connection = xmppManager.getConnection();
		// With no connection, no live link, or an existing login the task returns at once, so
		// running it again is harmless.
		if (connection == null || !connection.isConnected() || xmppManager.isAuthenticated()) {
			return;
		}
		try {
			connection.login(xmppManager.getUsername(), xmppManager.getPassword(), XmppManager.XMPP_RESOURCE_NAME);
			// Listeners are attached only after login succeeds; the filter passes only
			// NotificationIQ packets to the notification listener.
			connection.addConnectionListener(xmppManager.getConnectionListener());
			connection.addPacketListener(xmppManager.getNotificationPacketListener(), new PacketTypeFilter(NotificationIQ.class));
			// Posting to the manager's Handler runs notifyServiceAuth on that handler's thread
			// rather than this one.
			xmppManager.getHandler().post(new NotifyServiceAuthRunnable(this));
		} catch (Exception e) {
			Ioc.getIoc().getLogger().e(e);
			connection.disconnect();
			xmppManager.startReconnectionThread();
		}
	}

}
