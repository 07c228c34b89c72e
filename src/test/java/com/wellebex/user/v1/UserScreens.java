package com.wellebex.user.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.UserRequestManager;
import com.wellebex.ui.patternview.PatternView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Drives the user and security screens as a user would: opens a screen by its intent action (as
 * the app does), follows the screens it opens, types, clicks, draws gestures and reads toasts.
 */
public final class UserScreens {
	private UserScreens() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Opens the activity that the manifest gives the intent's action, as startActivity would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) throws Exception {
		intent.setPackage(app().getPackageName());
		ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
		assertNotNull("no activity for " + intent.getAction(), info);
		Class<T> type = (Class<T>) Class.forName(info.activityInfo.name);
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		CONTROLLERS.put(controller.get(), controller);
		idle();
		return controller.get();
	}

	public static <T extends Activity> T open(String action) throws Exception {
		return open(new Intent(action));
	}

	private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<Activity, ActivityController<?>>();

	/** Brings an opened screen back to the front (as when the screen above it closes). */
	public static void resume(Activity activity) {
		CONTROLLERS.get(activity).pause().resume();
		idle();
	}

	/** The user leaves an opened screen for another app (Home): it stops. */
	public static void stop(Activity activity) {
		CONTROLLERS.get(activity).pause().stop();
		idle();
	}

	/** The user comes back to a stopped screen. */
	public static void restart(Activity activity) {
		CONTROLLERS.get(activity).restart().resume();
		idle();
	}

	/** The user turns the phone: the opened screen is destroyed and made again. */
	public static void turn(Activity activity) {
		ActivityController<?> controller = CONTROLLERS.remove(activity).recreate();
		CONTROLLERS.put(controller.get(), controller);
	}

	/** The intents that started each opened screen, to hand its result back. */
	private static final Map<Activity, Intent> STARTED_BY = new HashMap<Activity, Intent>();

	/** The screen that {@code from} (or the application) started last, opened. */
	public static <T extends Activity> T next(Activity from, String action) throws Exception {
		Intent intent = from == null ? shadowOf(app()).getNextStartedActivity() : shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(action, intent.getAction());
		T activity = open(new Intent(intent));
		STARTED_BY.put(activity, intent);
		return activity;
	}

	/** Hands the result of {@code child} (opened by next) back to {@code parent} as the system would. */
	public static void result(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(STARTED_BY.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper (where the HTTP results land) until the condition holds. */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.nanoTime() + 30000000000L;
		while (!condition.call()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out; last toast: " + toast());
			}
			idle();
			Thread.sleep(10);
		}
	}

	/** Types into a text field, replacing what it held. */
	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
		idle();
	}

	/**
	 * Clicks a view as a user would a while after the last click: the app's click listeners drop
	 * a click within a second of the one before, so the listener forgets its last click first.
	 */
	public static void click(View view) {
		View.OnClickListener listener = shadowOf(view).getOnClickListener();
		if (listener instanceof OnClickEffectiveListener) {
			try {
				Field last = OnClickEffectiveListener.class.getDeclaredField("lastClickTime");
				last.setAccessible(true);
				last.setLong(listener, 0L);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
		view.performClick();
		idle();
	}

	/** The view, asserted to be on the screen (it and every parent visible), as the user reads or taps it. */
	public static <V extends View> V shown(V view) {
		assertTrue("not shown: " + view, view.isShown());
		return view;
	}

	public static View shown(Activity activity, int id) {
		return shown(activity.findViewById(id));
	}

	public static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	/** Text of the last toast the app showed (its SuperToast view holds one TextView). */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : textOf(toast.getView());
	}

	public static String textOf(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(textOf(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** Draws a gesture through the cells (row * 3 + column) with touch events. */
	public static void draw(PatternView view, int... cells) {
		long t = SystemClock.uptimeMillis();
		float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
		for (int i = 0; i < cells.length; i++) {
			float x = view.getPaddingLeft() + (cells[i] % 3 + 0.5f) * w;
			float y = view.getPaddingTop() + (cells[i] / 3 + 0.5f) * h;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + cells.length, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}

	/** Logs in through the app's request manager and waits for the session. */
	public static void login(String phone, String psw) throws Exception {
		final boolean[] done = new boolean[1];
		UserRequestManager.getLoginRequest(app(), phone, phone, psw, null, new IHttpRequestListener<Boolean>() {
			@Override
			public void onSuccess(Boolean data, List<Boolean> list, String raw) {
				done[0] = true;
			}

			@Override
			public void onFail(String kind, String msg) {
				throw new AssertionError(msg);
			}
		});
		await(() -> done[0]);
	}
}
