package com.wellebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import stubserver.HospitalServer;

/**
 * The app's start: starts the stand-in server, launches the launcher activity, runs the main
 * looper until the main screen shows, prints its visible text and saves a screenshot under
 * target/. With -Daction=&lt;module&gt;.v1.&lt;ClassName&gt; (and -Dextras=key=value,...) it then
 * opens that screen the same way.
 *
 *   mvn -q test -Dtest=AppStart [-Daction=user.v1.UserLoginActivity] [-Dextras=k=v]
 *
 * Tests use {@link #launch} and {@link #follow} to drive the screens as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	public static final String MAIN = "MainActivity";
	private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS =
			new WeakHashMap<Activity, ActivityController<? extends Activity>>();

	@Test
	public void start() throws Exception {
		HospitalServer server = new HospitalServer(18090);
		server.start();
		try {
			Activity main = launch(MAIN);
			show(main, "main");
			String action = System.getProperty("action", "");
			if (!action.isEmpty()) {
				Intent intent = new Intent(main.getPackageName() + "." + action);
				for (String pair : System.getProperty("extras", "").split(",")) {
					if (pair.contains("=")) {
						intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
					}
				}
				main.startActivity(intent);
				Activity screen = follow(action.substring(action.lastIndexOf('.') + 1), 20000);
				show(screen, action.substring(action.lastIndexOf('.') + 1));
			}
		} finally {
			server.stop();
		}
	}

	/** Starts the launcher activity and follows the screens it opens until one named {@code target} shows. */
	public static Activity launch(String target) {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity first = start(intent);
		return first.getClass().getSimpleName().equals(target) ? first : follow(target, 30000);
	}

	/** Runs the main looper (and lets the HTTP threads work) until a started activity named {@code target} shows. */
	public static Activity follow(String target, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				Activity activity = start(next);
				if (activity.getClass().getSimpleName().equals(target)) {
					shadowOf(Looper.getMainLooper()).idle();
					return activity;
				}
				if (activity.getClass().getSimpleName().equals("WelcomeActivity")) {
					// 首次运行的欢迎页: 像用户一样点"跳过"
					activity.findViewById(activity.getResources().getIdentifier("welcomeBtnSkip", "id",
							activity.getPackageName())).performClick();
				}
			} else {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		throw new IllegalStateException(target + " did not show");
	}

	/** Finishes a started screen and takes it through pause, stop and destroy, as the system does. */
	public static void destroy(Activity activity) {
		activity.finish();
		CONTROLLERS.get(activity).pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		if (info == null) {
			throw new IllegalStateException("no activity for " + intent);
		}
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			Activity activity = controller.setup().get();
			CONTROLLERS.put(activity, controller);
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Prints the screen's visible text and saves its picture as target/&lt;name&gt;.png. */
	public static List<String> show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		System.out.println("== " + activity.getClass().getSimpleName() + " ==");
		for (String text : texts) {
			System.out.println(text);
		}
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream(new File("target", name + ".png"));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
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
}
