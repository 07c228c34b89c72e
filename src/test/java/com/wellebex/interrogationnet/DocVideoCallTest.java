package com.wellebex.interrogationnet;

import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.R;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.interrogationnet.v1.activity.InterrogationnetDocCallingActivity;
import com.wellebex.multimedia.controller.impl.MultimediaIMForNimController;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.netbus.v1.response.interrogationnet.InterrogationnetRegRes;
import com.wellebex.user.v1.UserScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.InterrogationnetEndpoints;
import stubserver.im.ImServer;

/**
 * The doctor's video call in the consultation chat: the doctor's invitation (custom IM event 5001,
 * posted through the IM stand-in) rings the calling screen; answering joins the room, refusing tells
 * the doctor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class DocVideoCallTest {
	private static final String INVITE = "{\"event\":5001,\"data\":{\"roomNo\":\"room-8848\"}}";

	public HospitalServerRule rule = new HospitalServerRule();
	private ImServer im;

	/** The IM server first (the hospital server's push stand-in would take its port), then the hospital server. */
	@Rule
	public RuleChain servers = RuleChain.outerRule(new ExternalResource() {
		@Override
		protected void before() throws Throwable {
			im = new ImServer(ImServer.DEFAULT_HTTP_PORT, ImServer.DEFAULT_LINK_PORT).start();
		}

		@Override
		protected void after() {
			im.stop();
		}
	}).around(rule);

	private Activity chat;
	private String me;

	@Before
	public void chatWithTheDoctor() throws Exception {
		ConsultScreensTest.startImAfresh();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		UserScreens.login("13800000000", "123456");
		InterrogationnetRegRes made = ConsultScreensTest.newConsultation();
		chat = UserScreens.open(new Intent(ConsultScreensTest.ACT + "InterrogationnetDocChatActivity").putExtra("regId", made.getConsId()));
		me = InterrogationnetEndpoints.imAccountOf("10001");
		// the chat has the doctor's IM account and listens to the IM messages, and the IM login has
		// registered the message handler (the invitation is live: the server keeps no offline push)
		await(() -> field(MultimediaIMForNimController.getInstance(), "inCommingMessageObserver") != null && fragment() != null && field(fragment(), "sessionId") != null && ((Map<?, ?>) field(
				field(MultimediaIMForNimController.getInstance(), "imObservered"), "observerMap")).containsValue(fragment()));
	}

	private Object fragment() {
		return ((android.support.v4.app.FragmentActivity) chat).getSupportFragmentManager().findFragmentById(R.id.multimediaChattingFrame);
	}

	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** The doctor calls; the calling screen rings with the doctor's name and the patient presses a button on it. */
	private void answer(int button) throws Exception {
		im.postCustom("doc_1002", me, INVITE);
		await(() -> shadowOf(chat).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult ring = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(InterrogationnetDocCallingActivity.class.getName(), ring.intent.getComponent().getClassName());
		Activity call = UserScreens.open(new Intent(ring.intent));
		assertEquals("赵敏", UserScreens.textOf(call.findViewById(R.id.onlineInComDocNameTxt)));
		click(call, button);
		shadowOf(chat).receiveResult(ring.intent, shadowOf(call).getResultCode(), null);
		UserScreens.idle();
	}

	@Test
	public void answeringTheDoctorsCallJoinsTheRoomUntilTheDoctorHangsUp() throws Exception {
		answer(R.id.onlineImgIncomingReceive);
		Object controller = field(fragment(), "videoController");
		assertEquals("room-8848", field(field(controller, "rtcEngine"), "channel"));
		// the doctor ends the call (event 5006): the room is left
		im.postCustom("doc_1002", me, "{\"event\":5006,\"data\":{\"roomNo\":\"room-8848\"}}");
		await(() -> field(controller, "rtcEngine") == null);
	}

	@Test
	public void refusingTheCallTellsTheDoctor() throws Exception {
		answer(R.id.onlineImgIncomingRefuse);
		await(() -> im.conversation(me, "doc_1002").size() == 2);
		Map<Integer, String> refusal = im.conversation(me, "doc_1002").get(1);
		assertEquals(me, refusal.get(2));
		JSONObject attach = JSON.parseObject(refusal.get(6));
		assertEquals(5002, attach.getIntValue("event"));
		assertEquals("room-8848", attach.getJSONObject("data").getString("roomNo"));
		assertNull(field(fragment(), "videoController"));
	}
}
