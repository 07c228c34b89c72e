/*
 * Connects the push pieces. onCreate registers a receiver for the package-specific
 * SHOW_NOTIFICATION action, then creates XmppManager and starts connecting; onDestroy unregisters
 * the receiver and disconnects. A broadcast reaches onNotification only when its api key extra
 * equals the app's configured key. onNotification either opens the queue alert screen, or builds a
 * NotificationMsgDB, hands it to the message center or the database, and then posts a refresh
 * event.
 */
package com.wellebex.push.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.R;
import com.wellebex.core.app.Ioc;
import com.wellebex.message.v1.db.service.impl.NotificationService;
import com.wellebex.message.v1.entity.db.NotificationMsgDB;
import com.wellebex.message.v1.entity.event.NotificationEvent;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.push.constants.PushConstants;
import com.wellebex.push.manager.XmppManager;
import com.wellebex.queue.v1.activity.QueueAlertActivity;

import de.greenrobot.event.EventBus;

/**
 * 推送服务(启动页按服务列表启动)：登录推送服务器，把收到的通知(本应用的 apiKey)转为消息中心的消息。
 * 消息中心在时由它保存(NotificationEvent)，否则在这里保存；之后刷新消息列表。
 * 叫号提醒(msg 为 {"queContent", "queRingType"})不进消息中心，弹出叫号提醒界面。
 */
public class BaseNotificationService extends Service {
	private XmppManager xmppManager;
	private TaskTracker taskTracker;
	private boolean authenticated;

	private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The configured key is the object that calls equals, so a missing api extra simply
			// fails the check.
			if (!getString(R.string.wellebex_push_api_key).equals(intent.getStringExtra(PushConstants.NOTIFICATION_API))) {
				return;
			}
			onNotification(intent.getStringExtra(PushConstants.NOTIFICATION_TITLE),
					intent.getStringExtra(PushConstants.NOTIFICATION_MESSAGE));
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		taskTracker = new TaskTracker(this);
		IntentFilter filter = new IntentFilter(String.format(PushConstants.ACTION_SHOW_NOTIFICATION, getPackageName()));
		// From API 33 the receiver is registered as not exported. Older versions instead require
		// senders to hold the package's SHOW_NOTIFICATION permission.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(notificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(notificationReceiver, filter, getPackageName() + ".permission.SHOW_NOTIFICATION", null);
		}
		// The receiver is registered before the connection starts, so it is ready before any
		// notification can arrive.
		xmppManager = new XmppManager(this);
		xmppManager.connect();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, and onCreate
		// then connects again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(notificationReceiver);
		xmppManager.disconnect();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** 登录推送服务器成功 */
	public void onAuthenticated() {
		authenticated = true;
		Ioc.getIoc().getLogger().i("push login: " + xmppManager.getUsername());
	}

	public boolean isAuthenticated() {
		return authenticated;
	}

	public TaskTracker getTaskTracker() {
		return taskTracker;
	}

	public XmppManager getXmppManager() {
		return xmppManager;
	}

	void onNotification(String title, String msg) {
		// Only a message starting with '{' is parsed as JSON. For example,
		// {"queContent":"A12","queRingType":1} opens QueueAlertActivity with those extras, while
		// plain text becomes a stored message. A missing queRingType is read as 0.
		JSONObject alert = msg != null && msg.startsWith("{") ? JSON.parseObject(msg) : null;
		if (alert != null && alert.containsKey("queContent")) {
			startActivity(new Intent(this, QueueAlertActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.putExtra("queContent", alert.getString("queContent")).putExtra("queRingType", alert.getIntValue("queRingType")));
			return;
		}
		NotificationMsgDB notificationMsg = new NotificationMsgDB();
		// A null or empty title stores the message alone. Otherwise the title and message are
		// joined with a full-width colon.
		notificationMsg.setMsg(title == null || title.length() == 0 ? msg : title + "：" + msg);
		notificationMsg.setDate(String.valueOf(System.currentTimeMillis()));
		// If something subscribes to NotificationEvent, saving is left to it. Otherwise the
		// message is saved here under the current user's phone number.
		if (EventBus.getDefault().hasSubscriberForEvent(NotificationEvent.class)) {
			EventBus.getDefault().post(new NotificationEvent(NotificationEvent.NOTIFICATION_NOTIFICATION, notificationMsg));
		} else {
			new NotificationService().saveNotificationMsgInfo(notificationMsg.getMsg(),
					WellebexUserManager.getInstance().getPhoneNo(), notificationMsg.getDate());
		}
		// This is posted in both branches, so an open message list reloads after the save.
		EventBus.getDefault().post(new NotificationEvent(NotificationEvent.REFRESH_NOTIFICATION, null));
	}
}
