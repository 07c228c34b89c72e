package com.wellebex.wiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.user.v1.UserScreens;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Drives the wiki, article, guide and pregnancy screens as a user would: opens a screen by its
 * intent action, follows the screens it starts, taps rows and views, and waits for the stand-in
 * server's answers on the main looper.
 */
public final class WikiScreens {
	public static final String PKG = "com.wellebex.hospitalcloud.hos.cq.fourthPH.";

	private WikiScreens() {
	}

	public static Application app() {
		return UserScreens.app();
	}

	/** Opens the activity the manifest gives the action, as startActivity would. */
	public static <T extends Activity> T open(Intent intent) throws Exception {
		return UserScreens.open(intent);
	}

	/** Opens the screen that {@code from} started last, checking its action (module.v1.Class). */
	public static <T extends Activity> T next(Activity from, String action) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		assertEquals(PKG + action, intent.getAction());
		return open(new Intent(intent));
	}

	public static void idle() {
		UserScreens.idle();
	}

	/** Runs the main looper (where the HTTP answers land) until the condition holds. */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; last toast: " + toast());
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
			Thread.sleep(10);
		}
	}

	private static long lastClick;

	/** Lets more than a second pass on the real clock too since the last tap. */
	private static void gap() throws InterruptedException {
		long wait = lastClick + 1200 - System.nanoTime() / 1000000;
		if (wait > 0) {
			Thread.sleep(wait);
		}
		lastClick = System.nanoTime() / 1000000;
	}

	/** Clicks a view; the clocks move on first, as the app drops clicks closer than a second. */
	public static void click(View view) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		gap();
		view.performClick();
		idle();
	}

	/** Taps row i of a list (header rows included). */
	public static void tapRow(AdapterView<?> list, int i) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		gap();
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
		idle();
	}

	/** The view with the id in a dialog that is showing, or null. */
	public static View shownView(int id) {
		for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			View view = dialog.isShowing() && dialog.getWindow() != null ? dialog.getWindow().getDecorView().findViewById(id) : null;
			if (view != null) {
				return view;
			}
		}
		return null;
	}

	/** The list of the last shown dialog that has one (a dialog's items). */
	public static AdapterView<?> shownList() {
		AdapterView<?> found = null;
		for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			AdapterView<?> list = dialog.isShowing() && dialog.getWindow() != null ? listIn(dialog.getWindow().getDecorView()) : null;
			found = list != null ? list : found;
		}
		return found;
	}

	/** The text view under the view that shows the text. */
	public static TextView textView(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = textView(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first list under the view (a dialog's items). */
	public static AdapterView<?> listIn(View view) {
		if (view instanceof AdapterView) {
			return (AdapterView<?>) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AdapterView<?> list = listIn(((ViewGroup) view).getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	/** The position of the row showing the text. */
	public static int rowOf(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (texts(list.getAdapter().getView(i, null, (ViewGroup) list)).contains(text)) {
				return i;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** The text of the last toast (SuperToast's view holds one TextView). */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : texts(toast.getView()).toString();
	}

	/** Every non-empty text shown under the view, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Logs in through the app's own request manager. */
	public static void login(String phone, String psw) throws Exception {
		UserScreens.login(phone, psw);
	}
}
