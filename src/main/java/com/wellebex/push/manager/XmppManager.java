/*
 * Manages the push connection's lifecycle for BaseNotificationService. connect and disconnect both
 * run on one single-thread executor, so they run in the order called and never overlap.
 * startReconnectionThread can be called from other threads and shares a lock with the stop flag.
 * After disconnect, stopped stays true, so later connect tasks and reconnection requests do
 * nothing. disconnect also removes the connection listener from the current connection.
 */
package com.wellebex.push.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.wellebex.core.app.Ioc;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.push.iq.NotificationIQ;
import com.wellebex.push.iq.provider.NotificationIQProvider;
import com.wellebex.push.listener.NotificationPacketListener;
import com.wellebex.push.listener.PersistentConnectionListener;
import com.wellebex.push.service.BaseNotificationService;
import com.wellebex.push.task.LoginTask;
import com.wellebex.push.thread.ReconnectionThread;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.provider.ProviderManager;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 推送服务器(XMPP)的连接：服务器取 WellebexServerManager 的 Push 地址(主机与端口)，
 * 账号为本机标识(请求头的 unicode，服务器按它把叫号提醒推到本机)，密码为首次使用时生成并保存的随机串。
 * 连接、登录在单独的线程上进行，断开后由重连线程重连。
 */
public class XmppManager {
	public static final String XMPP_RESOURCE_NAME = "AndroidpnClient";
	private static final String PREFERENCES_NAME = "wellebexPush";
	private static final int DEFAULT_PORT = 5222;

	private final BaseNotificationService notificationService;
	/**
	 * A Handler on the main looper, handed out through getHandler for posting work to the UI
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final ConnectionListener connectionListener;
	private final PacketListener notificationPacketListener;
	private final String username;
	private final String password;
	/**
	 * This is replaced only after a new connection succeeds, so a failed attempt keeps the
	 * previous value.
	 */
	private XMPPConnection connection;
	private ReconnectionThread reconnection;
	/** 已断开(服务已停止): 不再连接, 也不再启动重连线程 */
	private boolean stopped;

	public XmppManager(BaseNotificationService notificationService) {
		this.notificationService = notificationService;
		connectionListener = new PersistentConnectionListener(this);
		notificationPacketListener = new NotificationPacketListener(this);
		SharedPreferences preferences = notificationService.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// The password is created once per install: a random UUID with its dashes removed, which
		// gives 32 hex characters. It is saved with commit, so it is on disk before being read
		// back below.
		if (preferences.getString("password", null) == null) {
			preferences.edit().putString("password", UUID.randomUUID().toString().replace("-", "")).commit();
		}
		username = WellebexUserManager.getAppUniCode();
		password = preferences.getString("password", null);
		// Registers the parser for notification IQ elements, so incoming packets with that element
		// and namespace arrive as NotificationIQ, the type NotificationPacketListener checks for.
		ProviderManager.getInstance().addIQProvider(NotificationIQ.ELEMENT_NAME, NotificationIQ.NAMESPACE,
				new NotificationIQProvider());
	}

	/** 在连接线程上连接并登录(已连接时只登录) */
	public void connect() {
		// The tracker is raised before submitting and lowered in finally. So it counts each
		// pending or running connect attempt, even one that fails or returns early.
		notificationService.getTaskTracker().increase();
		executor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					// stopped is read without the lock, but disconnect sets it on this same
					// executor thread, so a connect queued after disconnect sees it.
					if (stopped) {
						return;
					}
					if (!isConnected()) {
						Uri server = Uri.parse(WellebexServerManager.getWellebexPushServer());
						ConnectionConfiguration config = new ConnectionConfiguration(server.getHost(),
								server.getPort() > 0 ? server.getPort() : DEFAULT_PORT);
						config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
						config.setSASLAuthenticationEnabled(true);
						config.setCompressionEnabled(false);
						// Smack's own reconnection is off. Reconnection goes through
						// PersistentConnectionListener and ReconnectionThread instead.
						config.setReconnectionAllowed(false);
						config.setRosterLoadedAtLogin(false);
						XMPPConnection newConnection = new XMPPConnection(config);
						newConnection.connect();
						connection = newConnection;
					}
					// Login runs synchronously on this executor thread, so it finishes before any
					// later queued task starts.
					new LoginTask(XmppManager.this).run();
				} catch (Exception e) {
					Ioc.getIoc().getLogger().e(e);
					// Any failure, whether in connecting or in login, is handed to the
					// reconnection thread, unless the manager is stopped.
					startReconnectionThread();
				} finally {
					notificationService.getTaskTracker().decrease();
				}
			}
		});
	}

	public void disconnect() {
		executor.submit(new Runnable() {
			@Override
			public void run() {
				// This lock is shared with startReconnectionThread, so no reconnection thread can
				// start once stopped is set.
				synchronized (XmppManager.this) {
					stopped = true;
					if (reconnection != null) {
						reconnection.interrupt();
						reconnection = null;
					}
				}
				if (connection != null) {
					// The listener is removed first, so no callback from this intentional close
					// reaches PersistentConnectionListener.
					connection.removeConnectionListener(connectionListener);
					connection.disconnect();
					connection = null;
				}
			}
		});
	}

	/** 未在重连时启动重连线程 */
	public synchronized void startReconnectionThread() {
		if (stopped) {
			return;
		}
		// An absent or finished thread is replaced with a new daemon thread. A live one is only
		// told to connect again.
		if (reconnection == null || !reconnection.isAlive()) {
			reconnection = new ReconnectionThread(this);
			reconnection.setDaemon(true);
			reconnection.start();
		} else {
			reconnection.setShouldConnect(true);
		}
	}

	/** 登录成功 */
	public void notifyServiceAuth() {
		notificationService.onAuthenticated();
	}

	public boolean isConnected() {
		return connection != null && connection.isConnected();
	}

	public boolean isAuthenticated() {
		return connection != null && connection.isConnected() && connection.isAuthenticated();
	}

	public XMPPConnection getConnection() {
		return connection;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public Handler getHandler() {
		return handler;
	}

	public ConnectionListener getConnectionListener() {
		return connectionListener;
	}

	public PacketListener getNotificationPacketListener() {
		return notificationPacketListener;
	}

	public BaseNotificationService getNotificationService() {
		return notificationService;
	}
}
