/*
 * Draws an on/off switch as a pill with a white knob, and flips its state on each click.
 * setToggleOn/Off and setChecked only change the field and redraw. toggleOn/Off and toggle also
 * call OnToggleChanged with the new state.
 */
package com.wellebex.ui.switchbtn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮。点击时切换并通知 OnToggleChanged; 调用方另设 OnClickListener 后点击只交给调用方。
 * setToggleOn/Off 只改显示状态不通知, toggleOn/Off 改状态并通知。
 */
public class ToggleButton extends View {

	public interface OnToggleChanged {
		void onToggle(boolean on);
	}

	private boolean toggleOn;
	private OnToggleChanged listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Installed in the constructor; a later setOnClickListener replaces it, and clicks then no
		// longer toggle.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	public boolean isToggleOn() {
		return toggleOn;
	}

	public boolean isChecked() {
		return toggleOn;
	}

	/**
	 * 同 setToggleOn/Off, 不通知
	 */
	public void setChecked(boolean checked) {
		toggleOn = checked;
		invalidate();
	}

	public void setOnToggleChanged(OnToggleChanged listener) {
		this.listener = listener;
	}

	public void toggle() {
		if (toggleOn) {
			toggleOff();
		} else {
			toggleOn();
		}
	}

	public void toggleOn() {
		setToggleOn(true);
		// Notifies even when the state was already on.
		notifyToggle();
	}

	public void toggleOff() {
		setToggleOff(true);
		notifyToggle();
	}

	/**
	 * @param animate 不影响结果
	 */
	public void setToggleOn(boolean animate) {
		toggleOn = true;
		invalidate();
	}

	public void setToggleOff(boolean animate) {
		toggleOn = false;
		invalidate();
	}

	private void notifyToggle() {
		if (listener != null) {
			listener.onToggle(toggleOn);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		rect.set(0, 0, w, h);
		// The track is a fully rounded rect, with corner radius h/2, in green when on and grey
		// when off.
		paint.setColor(toggleOn ? Color.parseColor("#4CD964") : Color.parseColor("#DADBDA"));
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		// Leaves a margin of h/16 around the knob: for h=32 the radius is 14, and the centre sits
		// at x=16 when off or w-16 when on.
		float r = h / 2 - h / 16;
		canvas.drawCircle(toggleOn ? w - h / 2 : h / 2, h / 2, r, paint);
	}
}
