package com.wellebex.pay;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.patient.v1.PatientScreens;
import com.wellebex.user.v1.UserScreens;

import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.HospitalServer;

/**
 * Helpers of the pay, self-pay, recharge and queue tests: the screen a screen started (by action or
 * by class), the pay channel rows, and the browser's side of the stand-in server's web pay page.
 */
public final class PayScreens {
	private PayScreens() {
	}

	/** The screen {@code from} started last, opened with the intent it was started with. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		if (intent.getComponent() == null) {
			return UserScreens.open(new Intent(intent));
		}
		T activity = (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		UserScreens.idle();
		return activity;
	}

	/**
	 * The patient 张三's card 1101 had its identity checked an hour ago (the patient screens then let
	 * it be chosen without checking again), with the 24 h validity the splash would have loaded.
	 */
	public static void cardVerified(HospitalServer server) {
		PatientScreens.config("patient", "2", "identiValidTime", "24");
		JSONObject card = PatientScreens.patient(server, 1001).getJSONArray("cards").getJSONObject(0);
		card.put("psvTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 3600000L)));
	}

	/** The list's own adapter (without the header and footer rows a list adds), or null before it has one. */
	public static ListAdapter adapterOf(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The number of rows the list shows (0 before it has an adapter). */
	public static int rows(ListView list) {
		return adapterOf(list) == null ? 0 : adapterOf(list).getCount();
	}

	/** Row {@code i} of the list, as the list's adapter builds it. */
	public static View row(ListView list, int i) {
		return adapterOf(list).getView(i, null, list);
	}

	/** Taps the pay channel row showing {@code name}. */
	public static void chooseChannel(Activity activity, int layoutId, String name) {
		ViewGroup rows = (ViewGroup) activity.findViewById(layoutId);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			if (row instanceof RadioButton && name.equals(((RadioButton) row).getText().toString())) {
				UserScreens.click(row);
				return;
			}
		}
		throw new AssertionError("no channel " + name);
	}

	/** Submits the form of a web pay page (the HTML the pay screen loads) as the browser would. */
	public static JSONObject submitWebPayForm(String html) throws Exception {
		Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
		Matcher orderId = Pattern.compile("name=\"orderId\" value=\"([^\"]+)\"").matcher(html);
		Matcher token = Pattern.compile("name=\"token\" value=\"([^\"]+)\"").matcher(html);
		if (!action.find() || !orderId.find() || !token.find()) {
			throw new AssertionError("not a pay form: " + html);
		}
		HttpURLConnection http = (HttpURLConnection) new URL(action.group(1)).openConnection();
		http.setRequestMethod("POST");
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = http.getOutputStream()) {
			out.write(("orderId=" + orderId.group(1) + "&token=" + token.group(1)).getBytes(StandardCharsets.UTF_8));
		}
		try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
			return JSON.parseObject(in.useDelimiter("\\A").next());
		}
	}
}
