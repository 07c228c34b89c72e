package com.wellebex.interrogationnet;

import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.click;
import static com.wellebex.user.v1.UserScreens.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.service.impl.ChatServiceImpl;
import com.wellebex.AppStart;
import com.wellebex.R;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.main.v1.view.BottomBarTab;
import com.wellebex.interrogationnet.v1.fragment.InterrogationnetDocListFragment;
import com.wellebex.multimedia.controller.impl.MultimediaIMForNimController;
import com.wellebex.multimedia.manager.MultimediaIMManager;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.netbus.v1.request.InterrogationnetRequestManager;
import com.wellebex.netbus.v1.response.interrogationnet.DocConsBizRes;
import com.wellebex.netbus.v1.response.interrogationnet.InterrogationnetRegRes;
import com.wellebex.pay.PayScreens;
import com.wellebex.user.v1.UserScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.InterrogationnetEndpoints;
import stubserver.im.ImServer;

/**
 * Online consultation as the user goes through it: the online doctors by department, a doctor's
 * services, describing the illness with a photo, paying, chatting with the doctor (whose messages
 * the test posts through the IM stand-in), a chat image full screen, the doctor's video call and
 * my consultation orders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class ConsultScreensTest {
	static final String PKG = "com.wellebex.hospitalcloud.hos.cq.fourthPH.";
	static final String ACT = PKG + "interrogationnet.v1.";

	public HospitalServerRule rule = new HospitalServerRule() {
		@Override
		protected void before() throws Throwable {
			// other test runs on this machine may hold the port for a while
			for (int i = 0; ; i++) {
				try {
					super.before();
					return;
				} catch (java.net.BindException e) {
					if (i == 120) {
						throw e;
					}
					Thread.sleep(1000);
				}
			}
		}
	};
	private ImServer im;

	/** The IM server first (the hospital server's push stand-in would take its port), then the hospital server. */
	@Rule
	public RuleChain servers = RuleChain.outerRule(new ExternalResource() {
		@Override
		protected void before() throws Throwable {
			// other test runs on this machine may hold the ports for a while
			for (int i = 0; ; i++) {
				try {
					im = new ImServer(ImServer.DEFAULT_HTTP_PORT, ImServer.DEFAULT_LINK_PORT).start();
					break;
				} catch (java.net.BindException e) {
					if (i == 120) {
						throw e;
					}
					Thread.sleep(1000);
				}
			}
		}

		@Override
		protected void after() {
			im.stop();
		}
	}).around(rule);

	@Before
	public void freshIm() throws Exception {
		startImAfresh();
	}

	/** The IM facade is a process singleton, made on the first use after the start: start it afresh. */
	static void startImAfresh() throws Exception {
		for (Object[] f : new Object[][]{{MultimediaIMManager.class, "imManager"}, {MultimediaIMManager.class, "nimController"},
				{MultimediaIMForNimController.class, "instance"}}) {
			Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		// with the message handlers the earlier instances registered in the IM SDK
		Field observers = ChatServiceImpl.class.getDeclaredField("observers");
		observers.setAccessible(true);
		((List<?>) observers.get(ChatServiceImpl.getInstance())).clear();
		SharedPreferencesUtil.setData("appMustUserIm", true);
	}

	private static String text(View root, int id) {
		return UserScreens.textOf(root.findViewById(id));
	}

	private static void tapRow(ListView list, int i) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		list.performItemClick(PayScreens.row(list, i), i, list.getAdapter().getItemId(i));
		UserScreens.idle();
	}

	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void onlineDoctorsByDepartmentOpenTheDoctorsPage() throws Exception {
		UserScreens.login("13800000000", "123456");
		SharedPreferencesUtil.setData("wellebexSplashRunned", true);
		// from the start: the main screen's "问诊" tab
		final Activity host = AppStart.launch(AppStart.MAIN);
		ViewGroup tabs = (ViewGroup) host.findViewById(R.id.mainBarGroup);
		assertEquals("问诊", ((BottomBarTab) tabs.getChildAt(1)).getTabInfo().getTabTitle());
		click(tabs.getChildAt(1));
		await(() -> host.findViewById(R.id.doctorListLv) != null);
		final ListView list = ((RefreshAndMoreListView) host.findViewById(R.id.doctorListLv)).getListView();
		await(() -> PayScreens.rows(list) == 2);
		assertTrue(UserScreens.textOf(PayScreens.row(list, 0)).contains("李明"));
		assertTrue(UserScreens.textOf(PayScreens.row(list, 1)).contains("消化内科"));

		// the department picker: "all" and the hospital's departments; 消化内科 keeps one doctor
		click(host.findViewById(R.id.docSpnsect));
		final ListView depts = (ListView) popupOf(host).getContentView();
		await(() -> depts.getAdapter().getCount() == 4);
		assertEquals("全部科室", UserScreens.textOf(PayScreens.row(depts, 0)));
		tapRow(depts, 2);
		await(() -> PayScreens.rows(list) == 1);
		assertEquals("消化内科", UserScreens.textOf(host.findViewById(R.id.docSpnsect)));
		assertTrue(UserScreens.textOf(PayScreens.row(list, 0)).contains("赵敏"));

		// the list drops a second tap within a second of the first (wall-clock time)
		Thread.sleep(1000);
		tapRow(list, 0);
		await(() -> shadowOf(host).peekNextStartedActivity() != null);
		Intent doctor = shadowOf(host).getNextStartedActivity();
		assertEquals(PKG + "hosinfo.v1.HosDocDetActivity", doctor.getAction());
		assertEquals(502L, doctor.getLongExtra("docId", 0));
	}

	@Test
	public void aDoctorsServicesLeadToDescribingTheIllness() throws Exception {
		// the doctor's page as the online doctor list opens it: the 在线问诊 tab shows his services
		final Activity host = UserScreens.open(new Intent(PKG + "hosinfo.v1.HosDocDetActivity").putExtra("docId", 501L)
				.putExtra("docName", "李明").putExtra("docTitle", "主任医师").putExtra("appointmentDayType", 1)
				.putExtra("appointmentShowDis", true));
		await(() -> host.findViewById(R.id.listView) != null && PayScreens.rows((ListView) host.findViewById(R.id.listView)) == 2);
		assertTrue(UserScreens.textOf(host.findViewById(R.id.docExtraTabIndicator)).contains("在线问诊"));
		final ListView list = (ListView) host.findViewById(R.id.listView);
		View text = PayScreens.row(list, 0);
		assertEquals("图文问诊", text(text, R.id.InterrogationnetConsBizName));
		assertEquals("30.0元/次", text(text, R.id.InterrogationnetConsBizPrice));
		assertEquals("办理中", text(text, R.id.InterrogationnetConsBizState));
		View video = PayScreens.row(list, 1);
		assertEquals("60.0", text(video, R.id.InterrogationnetConsBizPrice));
		assertEquals("已暂停", text(video, R.id.InterrogationnetConsBizState));

		// not logged in: the login screen first
		tapRow(list, 0);
		assertTrue(shadowOf(host).getNextStartedActivity().getAction().endsWith("UserLoginActivity"));
		UserScreens.login("13800000000", "123456");
		// a paused service does nothing
		tapRow(list, 1);
		assertNull(shadowOf(host).getNextStartedActivity());
		tapRow(list, 0);
		Intent desc = shadowOf(host).getNextStartedActivity();
		assertEquals(ACT + "InterrogationnetDisDescActivity", desc.getAction());
		assertEquals(501L, desc.getLongExtra("docId", 0));
		assertEquals(11L, ((DocConsBizRes) desc.getSerializableExtra(DocConsBizRes.class.getName())).getBizId());
	}

	/** A small PNG in the app's cache, as the gallery would hand it over. */
	private static File photo(Activity activity, String name) throws Exception {
		File file = new File(activity.getExternalCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/**
	 * Plays the microphone while the voice key is held: 3 s of AMR (header, then 150 silent 20 ms
	 * frames) written where the chat's recorder records.
	 */
	private static byte[] speak(Activity chat) throws Exception {
		java.io.ByteArrayOutputStream amr = new java.io.ByteArrayOutputStream();
		amr.write("#!AMR\n".getBytes("US-ASCII"));
		for (int i = 0; i < 150; i++) {
			amr.write(0x3C);
			amr.write(new byte[31]);
		}
		android.support.v4.app.Fragment recorder = ((android.support.v4.app.FragmentActivity) chat).getSupportFragmentManager()
				.findFragmentById(R.id.multimediaChattingFrame);
		Field path = recorder.getClass().getDeclaredField("audioPath");
		path.setAccessible(true);
		try (FileOutputStream out = new FileOutputStream((String) path.get(recorder))) {
			amr.writeTo(out);
		}
		return amr.toByteArray();
	}

	/** Answers the gallery request the screen made with the photo. */
	private static void pick(Activity activity, File photo) {
		assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		UserScreens.idle();
	}

	/** In the start's graphics mode, where the pictures are really decoded. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void illnessDescribedWithAPhotoPaidThenChatWithTheDoctor() throws Exception {
		UserScreens.login("13800000000", "123456");
		DocConsBizRes biz = new DocConsBizRes();
		biz.setBizId(11);
		biz.setBsnName("图文问诊");
		biz.setPrice("30.0元/次");
		final Activity desc = UserScreens.open(new Intent(ACT + "InterrogationnetDisDescActivity").putExtra("docId", 501L)
				.putExtra("docName", "李明").putExtra("docTitle", "主任医师").putExtra(DocConsBizRes.class.getName(), biz));
		assertEquals("李明  主任医师", text(desc.getWindow().getDecorView(), R.id.interrogationnetTvDoc));
		// nothing described yet: refused, no order
		click(desc, R.id.interrogationnetBtnSubmit);
		assertEquals("请填写病情描述", toast());
		assertNull(shadowOf(desc).peekNextStartedActivity());

		// a photo from the gallery through the "+" cell
		ViewGroup grid = (ViewGroup) desc.findViewById(R.id.interrogationnetGvImages);
		click(grid.getChildAt(0));
		ViewGroup choices = (ViewGroup) ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.dialogLlContent);
		assertEquals("从相册中选择", UserScreens.textOf(choices.getChildAt(2)));
		click(choices.getChildAt(2));
		pick(desc, photo(desc, "cough.png"));
		assertEquals(2, grid.getChildCount());
		// the grid shows the photo (40 x 30), not the placeholder
		final android.widget.ImageView cell = (android.widget.ImageView) grid.getChildAt(0).findViewById(R.id.image_main_news_video_fragment);
		await(() -> cell.getDrawable() != null && cell.getDrawable().getIntrinsicWidth() == 40);

		UserScreens.type(desc, R.id.interrogationnetEtDesc, "咳嗽两周，夜间加重");
		click(desc, R.id.interrogationnetBtnSubmit);
		await(() -> shadowOf(desc).peekNextStartedActivity() != null);
		final Activity pay = PayScreens.next(desc);
		JSONObject order = rule.server.lastBody("hal/rest", "60600", "102");
		assertEquals(1, order.getJSONArray("images").size());
		await(() -> ((ViewGroup) pay.findViewById(R.id.payChannelDynamicLayout)).getChildCount() == 4);
		assertEquals("￥30.00", text(pay.getWindow().getDecorView(), R.id.interrogationnetTvCost));
		assertTrue(text(pay.getWindow().getDecorView(), R.id.interrogationnetTvPayCountDown).startsWith("请在29:"));

		PayScreens.chooseChannel(pay, R.id.payChannelDynamicLayout, "支付宝(网页)");
		assertEquals("立即支付", UserScreens.textOf(UserScreens.shown(pay, R.id.interrogationnetBtnPay)));
		click(pay, R.id.interrogationnetBtnPay);
		await(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Activity web = UserScreens.next(pay, PKG + "pay.v1.PayWebViewActivity");
		assertEquals(1, PayScreens.submitWebPayForm(web.getIntent().getStringExtra("payUrl")).getJSONObject("data").getIntValue("status"));
		web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idleFor(3000);
		await(pay::isFinishing);

		// the doctor wrote before the chat opened: it comes with the history
		String me = InterrogationnetEndpoints.imAccountOf("10001");
		im.post("doc_1001", me, "您好，我是李医生，请问有发热吗？", null);
		final Activity chat = UserScreens.next(pay, ACT + "InterrogationnetDocChatActivity");
		final ListView messages = (ListView) chat.findViewById(R.id.multimediaMessageList);
		await(() -> PayScreens.rows(messages) == 1);
		assertEquals("您好，我是李医生，请问有发热吗？", UserScreens.textOf(PayScreens.row(messages, 0)));
		assertTrue(im.online().contains(me));
		// and what the doctor writes now comes at once
		im.post("doc_1001", me, "咳嗽有痰吗？", null);
		await(() -> PayScreens.rows(messages) == 2);
		assertEquals("咳嗽有痰吗？", UserScreens.textOf(PayScreens.row(messages, 1)));

		// an empty message is refused; a real one reaches the doctor
		UserScreens.type(chat, R.id.multimediaInputEditText, "   ");
		click(chat, R.id.multimediaMsgSendBtn);
		assertEquals("发送内容不能为空", toast());
		UserScreens.type(chat, R.id.multimediaInputEditText, "没有发热，有白痰");
		click(chat, R.id.multimediaMsgSendBtn);
		await(() -> im.conversation(me, "doc_1001").size() == 3);
		assertEquals("没有发热，有白痰", im.conversation(me, "doc_1001").get(2).get(5));
		assertEquals(3, PayScreens.rows(messages));
		assertEquals("", UserScreens.textOf(chat.findViewById(R.id.multimediaInputEditText)));

		// voice: a tap too short is refused, a held press is sent
		click(chat, R.id.multimediaChooseVoice);
		View talk = chat.findViewById(R.id.voiceIcon);
		assertTrue(talk.isShown());
		touch(talk, MotionEvent.ACTION_DOWN);
		idleFor(200);
		touch(talk, MotionEvent.ACTION_UP);
		assertEquals("说话时间太短", toast());
		assertEquals(3, PayScreens.rows(messages));
		// presses closer than half a second (wall-clock time) are dropped
		Thread.sleep(600);
		touch(talk, MotionEvent.ACTION_DOWN);
		idleFor(3000);
		byte[] voice = speak(chat);
		touch(talk, MotionEvent.ACTION_UP);
		await(() -> PayScreens.rows(messages) == 4);
		assertEquals("3''", UserScreens.textOf(PayScreens.row(messages, 3)));
		// the doctor gets the voice message (type 2) with the recording in the file store
		await(() -> im.conversation(me, "doc_1001").size() == 4);
		Map<Integer, String> sent = im.conversation(me, "doc_1001").get(3);
		assertEquals("2", sent.get(4));
		String url = JSONObject.parseObject(sent.get(6)).getString("url");
		assertArrayEquals(voice, im.file(url.substring(url.indexOf("/nos/") + 5)));

		// a photo from the gallery, then full screen; a tap closes it
		click(chat, R.id.multimediaChooseMore);
		click(chat, R.id.multimediaChoosePic);
		pick(chat, photo(chat, "tongue.png"));
		await(() -> PayScreens.rows(messages) == 5);
		View picture = PayScreens.row(messages, 4);
		click(((ViewGroup) picture.findViewById(R.id.chatContainer)).getChildAt(0));
		final Activity zoom = UserScreens.next(chat, ACT + "InterrogationnetImageZoomActivity");
		assertTrue(zoom.getIntent().getStringExtra("onlinechatPicUrl").endsWith("tongue.png"));
		final View photo = zoom.findViewById(R.id.chatPicView);
		await(() -> ((android.widget.ImageView) photo).getDrawable() != null);
		touch(photo, MotionEvent.ACTION_DOWN);
		touch(photo, MotionEvent.ACTION_UP);
		idleFor(500);
		assertTrue(zoom.isFinishing());
	}

	/** The logged-in patient's new, unpaid consultation with doctor 502, made through the request manager. */
	static InterrogationnetRegRes newConsultation() throws Exception {
		final InterrogationnetRegRes[] made = new InterrogationnetRegRes[1];
		InterrogationnetRequestManager.createConsultationRes(UserScreens.app(), 502L, 21L, 0L, "胃痛三天", new ArrayList<String>(),
				new IHttpRequestListener<InterrogationnetRegRes>() {
					@Override
					public void onSuccess(InterrogationnetRegRes data, List<InterrogationnetRegRes> list, String raw) {
						made[0] = data;
					}

					@Override
					public void onFail(String kind, String msg) {
						throw new AssertionError(msg);
					}
				});
		await(() -> made[0] != null);
		return made[0];
	}

	/** A touch in the middle of the view. */
	private static void touch(View view, int action) {
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
		UserScreens.idle();
	}

	@Test
	public void myConsultationOrdersShowTheUnpaidOne() throws Exception {
		UserScreens.login("13800000000", "123456");
		newConsultation();
		// from the start: the main screen's "我的" tab, then 线上问诊
		SharedPreferencesUtil.setData("wellebexSplashRunned", true);
		final Activity main = AppStart.launch(AppStart.MAIN);
		click(((ViewGroup) main.findViewById(R.id.mainBarGroup)).getChildAt(4));
		await(() -> main.findViewById(R.id.userCenterTvInterrogtion) != null && main.findViewById(R.id.userCenterTvInterrogtion).isShown());
		click(main.findViewById(R.id.userCenterTvInterrogtion));
		final Activity orders = UserScreens.next(null, ACT + "InterrogationnetOrderListActivity");
		final ListView list = ((RefreshAndMoreListView) orders.findViewById(R.id.diagOnlineListView)).getListView();
		await(() -> PayScreens.rows(list) == 1);
		View row = PayScreens.row(UserScreens.shown(list), 0);
		assertEquals("张三", text(row, R.id.itemTvPatName));
		assertEquals("赵敏", text(row, R.id.itemTvDocName));
		assertEquals("(主治医师)", text(row, R.id.itemTvDocTitle));
		assertEquals("费用：￥20.00", text(row, R.id.itemTvCost));
		assertEquals("去支付", text(row, R.id.itemBtnQuery));
		assertEquals("消化内科", text(row, R.id.itemTvTip));
		// not paid yet: the button opens the pay confirmation; the tip opens the prescription
		click(row.findViewById(R.id.itemBtnQuery));
		Activity pay = PayScreens.next(orders);
		assertEquals("InterrogationnetPayConfirmActivity", pay.getClass().getSimpleName());
		assertEquals("￥20.00", text(pay.getWindow().getDecorView(), R.id.interrogationnetTvCost));
		assertEquals("胃痛三天", UserScreens.textOf(pay.findViewById(R.id.wellebexNoticeView)));
		click(row.findViewById(R.id.itemTvTip));
		Activity recipe = UserScreens.next(orders, ACT + "InterrogationnetChatActivity");
		assertEquals("医生尚未开具处方", text(recipe.getWindow().getDecorView(), R.id.interrogationnetTvRecipe));
	}

	@Test
	public void moreOrdersThanAPageLoadPageByPage() throws Exception {
		UserScreens.login("13800000000", "123456");
		for (int i = 0; i < 11; i++) {
			newConsultation();
		}
		final Activity orders = UserScreens.open(ACT + "InterrogationnetOrderListActivity");
		final ListView list = ((RefreshAndMoreListView) orders.findViewById(R.id.diagOnlineListView)).getListView();
		await(() -> PayScreens.rows(list) > 0);
		assertEquals(10, PayScreens.rows(list));
		// scrolled to the end, the list asks for the second page
		for (int i = 0; i < 10 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight());
			idleFor(100);
		}
		await(() -> PayScreens.rows(list) == 11);
		JSONObject asked = rule.server.lastBody("hal/rest", "60600", "104");
		assertEquals(2, asked.getIntValue("pageOff"));
		assertEquals(10, asked.getIntValue("numPerPage"));
	}

	private static android.widget.PopupWindow popupOf(Activity host) throws Exception {
		View spinner = host.findViewById(R.id.docSpnsect);
		Field popup = spinner.getClass().getDeclaredField("popupWindow");
		popup.setAccessible(true);
		return (android.widget.PopupWindow) popup.get(spinner);
	}
}
