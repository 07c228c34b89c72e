package com.wellebex.menu;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.user.v1.UserScreens;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Drives the side-menu, search and message screens as a user would: opens a screen by its intent
 * action (as the app does), waits for the stand-in server's answers on the main looper, clicks and
 * reads what the screen shows.
 */
public final class MenuScreens {
	private MenuScreens() {
	}

	public static Application app() {
		return UserScreens.app();
	}

	/** The action of a screen of this app: package + ".module.v1.ClassName". */
	public static String action(String moduleAndClass) {
		return app().getPackageName() + "." + moduleAndClass;
	}

	/** Opens the activity that the manifest gives the intent's action, as startActivity would. */
	public static <T extends Activity> T open(Intent intent) throws Exception {
		return UserScreens.open(intent);
	}

	/**
	 * Taps a list row. The app drops row taps closer than a second after the last one, a time kept
	 * in a static field, so an earlier test's tap is forgotten first.
	 */
	public static void itemClick(ListView list, int position) throws Exception {
		Field last = OnItemClickEffectiveListener.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		last.setLong(null, 0);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		idle();
	}

	/** Opens the screen that {@code from} started last. */
	public static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		return open(new Intent(intent));
	}

	public static void idle() {
		UserScreens.idle();
	}

	/** Runs the main looper (where the HTTP results land) until the condition holds. */
	public static void await(Callable<Boolean> condition) throws Exception {
		UserScreens.await(condition);
	}

	/** Clicks a view; the clock moves on first, as the app drops clicks closer than a second. */
	public static void click(View view) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		view.performClick();
		idle();
	}

	/** Text of the last toast the app showed. */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : textOf(toast.getView());
	}

	/** All text a view shows (its TextViews, depth first). */
	public static String textOf(View view) {
		if (view instanceof TextView) {
			return String.valueOf(((TextView) view).getText());
		}
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String child = textOf(((ViewGroup) view).getChildAt(i));
				if (child.length() > 0) {
					text.append(text.length() == 0 ? "" : "|").append(child);
				}
			}
		}
		return text.toString();
	}

	/** Logs in through the app's request manager and waits for the session. */
	public static void login(String phone, String psw) throws Exception {
		UserScreens.login(phone, psw);
	}
}
