/*
 * Tests ToggleButton: a click flips the state and notifies the listener, setToggleOn leaves the
 * listener silent, and toggleOff notifies it. A click listener set by the caller takes over the
 * click, so the button no longer toggles itself.
 */
package com.wellebex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.wellebex.ui.switchbtn.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * 开关: 点击切换并通知; setToggleOn/Off 不通知; 调用方的点击监听取代自身切换
 */
@RunWith(RobolectricTestRunner.class)
public class ToggleButtonTest {

	@Test
	public void clickTogglesAndNotifiesButSettersStaySilent() {
		ToggleButton button = new ToggleButton(RuntimeEnvironment.getApplication());
		final List<Boolean> notified = new ArrayList<Boolean>();
		button.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				notified.add(on);
			}
		});

		// The first click turns it on and sends true; the second turns it off and sends false;
		// isChecked mirrors the state.
		button.performClick();
		assertTrue(button.isToggleOn());
		button.performClick();
		assertFalse(button.isChecked());
		// setToggleOn turns it on whatever its argument, and sends nothing.
		button.setToggleOn(false);
		assertTrue(button.isToggleOn());
		// toggleOff notifies, which adds the third entry, false.
		button.toggleOff();
		assertEquals("[true, false, false]", notified.toString());
	}

	@Test
	public void callerClickListenerReplacesSelfToggle() {
		ToggleButton button = new ToggleButton(RuntimeEnvironment.getApplication());
		final int[] clicks = { 0 };
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicks[0]++;
			}
		});
		button.performClick();
		assertEquals(1, clicks[0]);
		// The caller's listener ran and the state stayed off.
		assertFalse(button.isToggleOn());
	}
}
