/*
 * Checks that the IM message handler forwards each text message to the chat observer only once.
 * The test records the text the observer receives, delivers the same two-message batch twice and
 * expects two entries. A new message must then still add a third.
 */
package com.wellebex.multimedia.handler;

import static org.junit.Assert.assertEquals;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.multimedia.observer.IMultimediaIMMessageObservered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The IM SDK may hand the same batch over again (a reconnect, a replay): the chat must show it once.
 */
@RunWith(RobolectricTestRunner.class)
public class MultimediaNIMMessageHandlerTest {

	@Test
	public void aBatchDeliveredTwiceReachesTheChatOnce() {
		final List<String> shown = new ArrayList<String>();
		// A dynamic proxy implements the observer interface and records only onGetTextMessage
		// calls, taking each entity's content. Every other method returns null, so the list holds
		// exactly the text that reached the chat.
		IMultimediaIMMessageObservered chat = (IMultimediaIMMessageObservered) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[]{IMultimediaIMMessageObservered.class}, (proxy, method, args) -> {
					if (method.getName().equals("onGetTextMessage")) {
						shown.add(((MultimediaChatTextEntity) args[0]).getContent());
					}
					return null;
				});
		MultimediaNIMMessageHandler handler = new MultimediaNIMMessageHandler(chat);
		List<IMMessage> batch = Arrays.asList(MessageBuilder.createTextMessage("doc_1001", SessionTypeEnum.P2P, "请问发热吗"),
				MessageBuilder.createTextMessage("doc_1001", SessionTypeEnum.P2P, "多喝水"));

		handler.onEvent(batch);
		// The second call passes the same list and the same message instances, so it must add
		// nothing.
		handler.onEvent(batch);
		assertEquals(Arrays.asList("请问发热吗", "多喝水"), shown);

		// a new message still comes through
		handler.onEvent(Arrays.asList(MessageBuilder.createTextMessage("doc_1001", SessionTypeEnum.P2P, "明天复诊")));
		// The third message is a new instance, so the count goes from 2 to 3. This shows
		// deduplication does not block all traffic after the first batch.
		assertEquals(3, shown.size());
	}
}
