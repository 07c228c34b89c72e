/*
 * Robolectric end-to-end test of the queue screens while the push client runs. After login the
 * patient list shows one patient, and tapping it opens a queue list of three queues whose rows
 * differ in whether a reminder switch is offered. A reminder two numbers ahead is set through a
 * number-picker dialog and checked both at the server and in the row. callNext then posts four
 * calls, the last of which yields one alert. The push starts an activity that shows a dialog with
 * the patient's position, and confirming it updates the current number in the list.
 */
package com.wellebex.queue;

import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.R;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.pay.PayScreens;
import com.wellebex.push.service.BaseNotificationService;
import com.wellebex.ui.materialdialogs.DialogAction;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.user.v1.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubserver.HospitalServer;
import stubserver.PayEndpoints;

/**
 * The queue as the user follows it: the patient, the queues the patient is in, a call reminder,
 * and the call alert.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class QueueFlowTest {
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	/**
	 * Text of the TextView with the given id inside one list row.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The hospital calls the next number of a queue (its caller system posts to the server). */
	private static JSONObject callNext(String queId) throws Exception {
		// Posts {"queueId": ...} to the server as the hospital's caller would and returns the
		// "data" object of the response.
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + HospitalServer.DEFAULT_PORT + "/hal/rest/60430/190").openConnection();
		http.setRequestMethod("POST");
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(("{\"queueId\":\"" + queId + "\"}").getBytes(StandardCharsets.UTF_8));
		}
		try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
			// The \A delimiter makes next() return the whole body up to the end of the input.
			return JSONObject.parseObject(in.useDelimiter("\\A").next()).getJSONObject("data");
		}
	}

	@Test
	public void reminderSetInTheListRingsWhenItsNumberComes() throws Exception {
		UserScreens.login("13800000000", "123456");
		// the push client, as the splash starts it
		ServiceController<BaseNotificationService> push = Robolectric.buildService(BaseNotificationService.class).create();
		await(push.get()::isAuthenticated);
		final Activity patients = UserScreens.open("com.wellebex.hospitalcloud.hos.cq.fourthPH.queue.v1.QueuePatientActivity");
		// The patient ListView sits inside a fragment of this screen, so it is found through the
		// fragment's view.
		final ListView patientList = (ListView) patients.findViewById(R.id.wellebexPatientListFragment).findViewById(R.id.patListFragmentLv);
		await(() -> PayScreens.rows(patientList) == 1);
		// Taps row 0 through the list's item-click path, then idles so the started activity is
		// recorded.
		patientList.performItemClick(PayScreens.row(patientList, 0), 0, 0);
		UserScreens.idle();

		final Activity queues = PayScreens.next(patients);
		final ListView list = (ListView) queues.findViewById(R.id.queueLvListContent);
		// Three rows: row 0 has current number 3 and a visible switch, row 1 is the patient's
		// turn, and row 2 is one number before the patient.
		await(() -> PayScreens.rows(list) == 3);
		View lung = PayScreens.row(list, 0);
		assertEquals("呼吸内科", text(lung, R.id.queueTvOffName));
		assertEquals("3", text(lung, R.id.queueTvCurNum));
		assertEquals(View.VISIBLE, lung.findViewById(R.id.queueLlswitch).getVisibility());
		// the patient's turn: no reminder to set
		View lab = PayScreens.row(list, 1);
		assertEquals("请到门诊楼一楼采血处就诊", text(lab, R.id.queueTvBfoNum));
		assertEquals(View.GONE, lab.findViewById(R.id.queueLlswitch).getVisibility());

		// one number before the patient: too close for a reminder
		click(PayScreens.row(list, 2).findViewById(R.id.queueTbSwitch));
		assertEquals("离就诊太近，不能设置提醒", UserScreens.toast());

		click(lung.findViewById(R.id.queueTbSwitch));
		// The setting dialog is the latest one shown; setValue(2) picks a reminder two numbers
		// ahead.
		Dialog setting = ShadowDialog.getLatestDialog();
		((NumberPicker) setting.findViewById(R.id.queueSettingNpNum)).setValue(2);
		click(setting.findViewById(R.id.queueSettingBtnOk));
		// The test first waits for the server to store the reminder for queue Q101 and this visit,
		// then for row 0 to show it as enabled.
		await(() -> PayEndpoints.of(rule.server).queue().reminder("Q101", "JZ0001001") != null);
		await(() -> text(PayScreens.row(list, 0), R.id.queueTvOpenTxt).equals("已开启，提前2号提醒"));

		JSONObject call = null;
		// Current number 3 plus four calls gives 7, and the patient holds number 9, so 2 remain
		// ahead. That matches the reminder set at 2, so only the last response is kept and it must
		// carry exactly one alert.
		for (int i = 0; i < 4; i++) {
			call = callNext("Q101");
		}
		assertEquals(1, call.getJSONArray("alerts").size());
		// the reminder's push brings up the alert
		await(() -> shadowOf(queues).peekNextStartedActivity() != null);
		// Opens the activity the push started; it shows the MaterialDialog that is read next.
		PayScreens.next(queues);
		MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(UserScreens.textOf(dialog.getWindow().getDecorView()).contains("您是9号，前面还有2位"));
		// After the alert is confirmed, row 0 must show current number 7, as worked out above.
		dialog.getActionButton(DialogAction.POSITIVE).performClick();
		UserScreens.idle();
		await(() -> text(PayScreens.row(list, 0), R.id.queueTvCurNum).equals("7"));
		// Stops the push client that was created at the start.
		push.destroy();
	}
}
