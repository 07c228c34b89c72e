package com.wellebex.register;

import static com.wellebex.user.v1.UserScreens.toast;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Toast;

import com.wellebex.R;
import com.wellebex.base.view.CustomSpinnper;
import com.wellebex.base.view.RefreshListView;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.pay.PayScreens;
import com.wellebex.user.v1.UserScreens;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the registration, doctor and hospital information tests share: waiting with the clock moving
 * (the screens post delayed work), the screen a screen started, list rows and texts.
 */
public final class RegScreens {
	private RegScreens() {
	}

	/** Runs the main looper, moving the clock on (delayed posts, layout), until the condition holds. */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.nanoTime() + 30000000000L;
		while (!condition.call()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out; last toast: " + toast());
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	public static String text(Activity activity, int id) {
		return UserScreens.textOf(activity.findViewById(id));
	}

	/** The screen {@code from} started, once it has started one. */
	public static <T extends Activity> T next(final Activity from) throws Exception {
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		return PayScreens.next(from);
	}

	/** Taps row {@code i} of a list as the user would. */
	public static void tapRow(ListView list, int i) throws Exception {
		// the item listeners share one static time of the last accepted tap; a tap of an earlier
		// test in this JVM (whose clock started anew) must not count
		Field last = OnItemClickEffectiveListener.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		last.setLong(null, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		list.performItemClick(PayScreens.row(list, i), i, list.getAdapter().getItemId(i));
		UserScreens.idle();
	}

	/** From the booking notice (agreement ticked, 预约挂号) through the first of the two areas to the departments. */
	public static Activity departments(Activity notice) throws Exception {
		((CheckBox) notice.findViewById(R.id.regChkBox)).setChecked(true);
		UserScreens.click(notice.findViewById(R.id.regBtnRegister));
		final Activity district = next(notice);
		final ListView areas = listOf(district, R.id.districtLvList);
		await(() -> PayScreens.rows(areas) == 2);
		assertTrue(UserScreens.textOf(PayScreens.row(areas, 1)).startsWith("东院区"));
		tapRow(areas, 0);
		return next(district);
	}

	/** Taps a spinner, as the user does until its entries have come, and returns the list it drops down. */
	public static ListView dropDown(final View spinner) throws Exception {
		final Field popup = CustomSpinnper.class.getDeclaredField("popup");
		popup.setAccessible(true);
		await(() -> {
			UserScreens.click(spinner);
			return popup.get(spinner) != null;
		});
		return ((ListPopupWindow) popup.get(spinner)).getListView();
	}

	public static ListView listOf(Activity activity, int id) {
		View view = activity.findViewById(id);
		return view instanceof RefreshListView ? ((RefreshListView) view).getListView() : (ListView) view;
	}

	/** The clickable view under {@code root} that shows {@code text} (itself or one of its children). */
	public static View clickableWithText(View root, String text) {
		if (root.hasOnClickListeners() && UserScreens.textOf(root).equals(text)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = clickableWithText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Texts of every toast shown so far. */
	public static List<String> toasts() {
		List<String> texts = new ArrayList<String>();
		for (Toast toast : shadowOf(UserScreens.app()).getShownToasts()) {
			texts.add(UserScreens.textOf(toast.getView()));
		}
		return texts;
	}
}
