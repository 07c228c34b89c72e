/*
 * Checks the message centre against the HospitalServer after logging in: the contact list, the
 * unread-count dot on each contact, and the message lists and pages it leads to. Contacts are
 * opened through MessageListActivity with contactId 0 and the contact fragment's class name as
 * extras. Contacts are located by their text through textOf rather than by a fixed row.
 */
package com.wellebex.message.v1;

import static com.wellebex.menu.MenuScreens.action;
import static com.wellebex.menu.MenuScreens.await;
import static com.wellebex.menu.MenuScreens.idle;
import static com.wellebex.menu.MenuScreens.itemClick;
import static com.wellebex.menu.MenuScreens.login;
import static com.wellebex.menu.MenuScreens.next;
import static com.wellebex.menu.MenuScreens.open;
import static com.wellebex.menu.MenuScreens.textOf;
import static com.wellebex.menu.MenuScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.base.view.RefreshListView;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.menu.v1.activity.StatementActivity;
import com.wellebex.message.v1.activity.MessageListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.HospitalServer;

/**
 * The message centre: its contacts come from the broadcasts the stand-in server holds, each with the
 * number of unread messages as a red dot, and a contact opens its message list.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {
	private HospitalServer server;

	@Before
	public void startServer() {
		server = new HospitalServer(HospitalServer.DEFAULT_PORT);
		try {
			// Any failure to start becomes an AssertionError, because this hook declares no
			// checked exceptions.
			server.start();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The contacts screen: the message centre's fragment in the app's message screen. */
	private MessageListActivity openContacts() throws Exception {
		Intent intent = new Intent(action("message.v1.MessageListActivity"));
		// Both extras are needed; the last test shows that the screen refuses to open without
		// them.
		intent.putExtra("contactId", 0);
		intent.putExtra("fragmentClass", "com.wellebex.message.v1.fragment.MessageContactFragment");
		return open(intent);
	}

	@Test
	public void contactsShowUnreadBroadcastsAndOpenTheirMessages() throws Exception {
		login("13800000000", "123456");
		MessageListActivity contacts = openContacts();
		final ListView list = ((RefreshListView) contacts.findViewById(R.id.messagelvList)).getListView();
		// Waiting for exactly two adapter rows means the server's contact list has been bound.
		await(() -> list.getAdapter().getCount() == 2);

		View hosRow = rowNamed(list, "医院通知");
		assertTrue(textOf(hosRow), textOf(hosRow).contains("春节门诊安排"));
		// notifiContactViewNum is the unread dot, and one unread broadcast shows as the visible
		// text 1.
		View dot = hosRow.findViewById(R.id.notifiContactViewNum);
		assertEquals(View.VISIBLE, dot.getVisibility());
		assertEquals("1", textOf(dot));

		// The position is looked up by name, not assumed.
		itemClick(list, positionOf(list, "医院通知"));
		MessageListActivity messages = next(contacts);
		assertEquals("医院通知", String.valueOf(messages.getTitle()));
		assertTrue(textOf(messages.findViewById(R.id.id_message_list_container)).contains("春节期间（除夕至初三）普通门诊停诊"));
	}

	@Test
	public void newsMessageOpensItsPage() throws Exception {
		login("13800000000", "123456");
		MessageListActivity contacts = openContacts();
		final ListView list = ((RefreshListView) contacts.findViewById(R.id.messagelvList)).getListView();
		await(() -> list.getAdapter().getCount() == 2);
		itemClick(list, positionOf(list, "健康资讯"));
		MessageListActivity news = next(contacts);
		// Row 1 of the news list is the item that opens a StatementActivity page.
		itemClick((ListView) news.findViewById(R.id.messageMsgLv), 1);

		StatementActivity page = next(news);
		assertEquals("冬季如何预防流感", String.valueOf(page.getTitle()));
		ViewGroup whole = (ViewGroup) page.findViewById(R.id.wellebexWholeView);
		// The last child of the whole view is the CustomWebView; its inner WebView gets the
		// article through loadDataWithBaseURL, which the shadow records.
		final WebView web = ((CustomWebView) whole.getChildAt(whole.getChildCount() - 1)).getWebView();
		await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("勤洗手"));
	}

	@Test
	public void messageScreenWithoutAContactIsRefused() throws Exception {
		MessageListActivity messages = open(new Intent(action("message.v1.MessageListActivity")));
		idle();
		// Opened without extras, the screen shows the parameter-error toast and finishes.
		assertEquals("参数错误", toast());
		assertTrue(messages.isFinishing());
	}

	private static int positionOf(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// textOf joins texts with '|', so '|name|' matches only a whole TextView text with
			// others on both sides. In a row 'a|医院通知|b' it matches, but a name that is the row's
			// first or last text would not.
			if (textOf(list.getAdapter().getView(i, null, list)).contains("|" + name + "|")) {
				return i;
			}
		}
		// Fails with the missing name instead of returning an index that would mislead the caller.
		throw new AssertionError("no contact " + name);
	}

	private static View rowNamed(ListView list, String name) {
		// Builds a new row view from the adapter rather than reading the one shown on screen.
		return list.getAdapter().getView(positionOf(list, name), null, list);
	}
}
