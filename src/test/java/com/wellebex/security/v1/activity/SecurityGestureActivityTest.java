/*
 * Exercises the gesture lock for a logged-in account. setGesture turns the switch on and draws
 * through the set screen. The tests then check the stored flag and the toggle, turning the lock
 * off through the verification screen, a lock screen that only a matching gesture closes, and the
 * forgotten-gesture path through password authentication. Gestures are drawn as lists of point
 * indexes on the PatternView, and each test logs in on its own against the rule's server.
 */
package com.wellebex.security.v1.activity;

import static com.wellebex.user.v1.UserScreens.app;
import static com.wellebex.user.v1.UserScreens.click;
import static com.wellebex.user.v1.UserScreens.draw;
import static com.wellebex.user.v1.UserScreens.login;
import static com.wellebex.user.v1.UserScreens.next;
import static com.wellebex.user.v1.UserScreens.open;
import static com.wellebex.user.v1.UserScreens.resume;
import static com.wellebex.user.v1.UserScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.bridge.contants.SecurityActionContants;
import com.wellebex.bridge.contants.SharedPreferenceConfigBean;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.ui.patternview.PatternView;
import com.wellebex.ui.switchbtn.ToggleButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class SecurityGestureActivityTest {
	/**
	 * Preference key the tests expect the gesture to be stored under for the logged-in phone
	 * number. Null means no gesture is kept.
	 */
	private static final String KEY = "securityGesture_13800000000";
	/**
	 * The gesture the tests set and later repeat to pass verification.
	 */
	private static final int[] L = { 0, 3, 6, 7, 8 };

	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	/**
	 * Needs a login and the main screen open. Returns the set screen once it is finishing.
	 */
	private SecurityGestureSetActivity setGesture(SecurityGestureMainActivity main) throws Exception {
		click(main, R.id.securityGestureTbSwitch);
		SecurityGestureSetActivity set = next(main, SecurityActionContants.ACTION_SECURITY_GESTURE_SET_V1.val());
		PatternView pattern = (PatternView) set.findViewById(R.id.securityGesturePvSet);
		// Three points are refused with the at-least-4-points tip, so the L drawn next is taken as
		// the first draw.
		draw(pattern, 0, 1, 2);
		assertEquals("至少连接4个点，请重新绘制", ((TextView) set.findViewById(R.id.securityGestureTvTip)).getText().toString());
		draw(pattern, L);
		// After L is accepted as the first draw, a different second draw gets the mismatch tip.
		draw(pattern, 0, 1, 2, 5);
		assertEquals("两次绘制不一致，请重新绘制", ((TextView) set.findViewById(R.id.securityGestureTvTip)).getText().toString());
		// After the mismatch both draws are needed again, so L is drawn twice, and only then does
		// the screen finish.
		draw(pattern, L);
		draw(pattern, L);
		assertTrue(set.isFinishing());
		return set;
	}

	@Test
	public void setVerifyAndDeleteTheGesture() throws Exception {
		login("13800000000", "123456");
		SecurityGestureMainActivity main = open(SecurityActionContants.ACTION_SECURITY_GESTURE_MAIN_V1.val());
		ToggleButton toggle = (ToggleButton) main.findViewById(R.id.securityGestureTbSwitch);
		assertFalse(toggle.isToggleOn());

		setGesture(main);
		assertEquals("手势密码设置成功", toast());
		assertTrue(SharedPreferencesUtil.getXmlBooleanData(SharedPreferenceConfigBean.KEY_GESTURE_IS_OPEN));
		// The main screen is resumed before the toggle is checked, so it can show the state saved
		// while the set screen was open.
		resume(main);
		assertTrue(toggle.isToggleOn());

		// turning it off asks for the gesture first; a wrong one is shown as wrong and cleared
		click(toggle);
		// Turning the lock off opens the verification screen by its class-name action rather than
		// by a constant.
		SecurityGestureValiActivity vali = next(main, app().getPackageName() + ".security.v1.SecurityGestureValiActivity");
		PatternView pattern = (PatternView) vali.findViewById(R.id.securityGesturePvVali);
		draw(pattern, 0, 1, 2, 5);
		assertEquals(PatternView.DisplayMode.Wrong, pattern.getDisplayMode());
		// The wrong pattern is cleared by delayed work, so the looper clock moves 3 s before the
		// pattern is checked for being empty.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(pattern.getPattern().isEmpty());
		assertFalse(vali.isFinishing());
		draw(pattern, L);
		assertTrue(vali.isFinishing());
		// Verifying in order to turn the lock off removes the stored gesture as well as the open
		// flag.
		assertNull(SharedPreferencesUtil.getXmlStringData(KEY));
		resume(main);
		assertFalse(toggle.isToggleOn());
		assertFalse(SharedPreferencesUtil.getXmlBooleanData(SharedPreferenceConfigBean.KEY_GESTURE_IS_OPEN));
	}

	@Test
	public void lockScreenOpensOnlyWithTheRightGesture() throws Exception {
		login("13800000000", "123456");
		SecurityGestureMainActivity main = open(SecurityActionContants.ACTION_SECURITY_GESTURE_MAIN_V1.val());
		setGesture(main);

		SecurityGestureLockedActivity locked = open(SecurityActionContants.ACTION_SECURITY_GESTURE_LOCKED_V1.val());
		PatternView pattern = (PatternView) locked.findViewById(R.id.securityGesturePvVali);
		// A full back press, down then up, must not close the lock screen.
		locked.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		locked.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(locked.isFinishing());
		draw(pattern, 0, 4, 8, 5);
		assertEquals("手势密码错误，请重试", toast());
		assertFalse(locked.isFinishing());
		draw(pattern, L);
		assertTrue(locked.isFinishing());

		// forgotten: the login password proves who it is, then a new gesture is set
		SecurityGestureLockedActivity again = open(SecurityActionContants.ACTION_SECURITY_GESTURE_LOCKED_V1.val());
		click(again, R.id.securityGestureTvForget);
		SecurityUserAuthActivity auth = next(again, SecurityActionContants.ACTION_SECURITY_USER_AUTH_V1.val());
		((TextView) auth.findViewById(R.id.securityAuthEtPsw)).setText("123456");
		click(auth, R.id.securityAuthBtnSubmit);
		// Authentication answers through the server, so the test waits for the auth screen to
		// finish and then hands its result back to the lock screen.
		com.wellebex.user.v1.UserScreens.await(auth::isFinishing);
		com.wellebex.user.v1.UserScreens.result(again, auth);
		assertNull(SharedPreferencesUtil.getXmlStringData(KEY));
		// With the old gesture removed, the lock screen starts the set screen and finishes itself.
		next(again, SecurityActionContants.ACTION_SECURITY_GESTURE_SET_V1.val());
		assertTrue(again.isFinishing());
	}
}
