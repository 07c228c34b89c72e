/*
 * Robolectric test of the push client service. A fresh hospital server and the shared push server
 * are set up. The service intent is built as the splash builds it and resolved against the app's
 * manifest, where it must name BaseNotificationService; the service is then created and started
 * with that intent. The test waits for the client to log in, checks that its username is online at
 * the push server, and pushes two notifications. Only the one for this app must land, as a single
 * unread message in the message centre's database.
 */
package com.wellebex.push.service;

import static com.wellebex.menu.MenuScreens.action;
import static com.wellebex.menu.MenuScreens.app;
import static com.wellebex.menu.MenuScreens.await;
import static com.wellebex.menu.MenuScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.message.v1.db.service.impl.NotificationService;
import com.wellebex.message.v1.entity.db.NotificationContactItemDB;
import com.wellebex.message.v1.entity.db.NotificationMessageDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import stubserver.HospitalServer;
import stubserver.push.PushServer;

/**
 * The push client as the splash starts it: it logs in to the stand-in push server, and a
 * notification the server pushes becomes a message of the message centre.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseNotificationServiceTest {
	private HospitalServer server;
	private ServiceController<BaseNotificationService> service;
	/**
	 * The hospital server and the service controller are per test and end in stop(); the push
	 * server comes from PushServer.shared and is not stopped here.
	 */
	private PushServer push;

	@Before
	public void startServers() throws Exception {
		server = new HospitalServer(HospitalServer.DEFAULT_PORT).start();
		push = PushServer.shared(PushServer.DEFAULT_PORT);
		// as the splash does: package + ".push.v1.NotificationService"
		Intent intent = new Intent(action("push.v1.NotificationService")).setPackage(app().getPackageName());
		// Resolving the intent first proves that the manifest maps this action to the service;
		// building the service directly would skip that check.
		ResolveInfo info = app().getPackageManager().resolveService(intent, 0);
		assertNotNull(info);
		assertEquals(BaseNotificationService.class.getName(), info.serviceInfo.name);
		// startCommand(0, 1) passes no flags and start id 1.
		service = Robolectric.buildService(BaseNotificationService.class, intent).create().startCommand(0, 1);
	}

	@After
	public void stop() throws Exception {
		service.destroy();
		server.stop();
	}

	@Test
	public void loggedInClientTurnsAPushedNotificationIntoAMessage() throws Exception {
		final BaseNotificationService client = service.get();
		// Login runs in the background, so the test waits for it before it reads the username.
		await(() -> client.isAuthenticated());
		final String username = client.getXmppManager().getUsername();
		assertEquals(true, push.onlineUsers().contains(username));

		// a notification for another app is dropped
		assertEquals(1, push.push(username, "other-app", "标题", "不是给本应用的"));
		// Only this push, tagged with the app's name, counts: the lists below must end with one
		// contact that holds one unread message.
		assertEquals(1, push.push(username, "wellebex-push", "停诊通知", "明日上午李明医生停诊"));
		// Messages are stored asynchronously, so the test waits until a contact exists and then
		// idles so pending main-thread work settles.
		await(() -> !new NotificationService().getNotificationContactList(new BaseJSONObject()).isEmpty());
		idle();

		List<NotificationContactItemDB> contacts = new NotificationService().getNotificationContactList(new BaseJSONObject());
		assertEquals(1, contacts.size());
		assertEquals("系统通知", contacts.get(0).getName());
		assertEquals(1, contacts.get(0).getUnReadNum());
		List<NotificationMessageDB> messages = new NotificationService().getNotificationMsgList(contacts.get(0).getLocalId());
		// The stored message joins the title and the content with a full-width colon.
		assertEquals("停诊通知：明日上午李明医生停诊", messages.get(0).getMsg());
	}
}
