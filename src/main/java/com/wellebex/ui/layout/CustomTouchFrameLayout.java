/*
 * Watches vertical drags over its children and, once a move passes the touch slop and the listener
 * agrees, takes the gesture so that later moves arrive at onTouchEvent. downY anchors the slop
 * test and lastY anchors each per-move delta, and every down resets both. Without a listener it
 * never intercepts and leaves touches to FrameLayout.
 */
package com.wellebex.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 把竖直拖动交给 OnInterceptTouchEvent: 手指移动超过 touchSlop 时按方向问 onIntercept 是否接管,
 * 接管后每次移动回调 onMove(方向, 本次位移, 上移为负), 按下和抬起回调 onDown/onUp。
 */
public class CustomTouchFrameLayout extends FrameLayout {

	/**
	 * 手指移动方向, 回调的是 MOVE_UP/MOVE_DOWN; Up/Down 同义, 本控件不回调
	 */
	public enum MoveState {
		Up, Down, MOVE_UP, MOVE_DOWN
	}

	public interface OnInterceptTouchEvent {
		boolean onIntercept(MoveState state);

		boolean onMove(MoveState state, float offset);

		void onDown();

		void onUp();
	}

	private OnInterceptTouchEvent touchEvent;
	private final int touchSlop;
	private float downY;
	private float lastY;

	public CustomTouchFrameLayout(Context context) {
		this(context, null);
	}

	public CustomTouchFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setTouchEvent(OnInterceptTouchEvent touchEvent) {
		this.touchEvent = touchEvent;
	}

	private MoveState state(float dy) {
		return dy < 0 ? MoveState.MOVE_UP : MoveState.MOVE_DOWN;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (touchEvent == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			touchEvent.onDown();
			return false;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// Slop is measured from the down point, not from the last move, and the direction
			// comes from that total; e.g. with a slop of 8, a 10px downward drag asks
			// onIntercept(MOVE_DOWN).
			if (Math.abs(dy) > touchSlop && touchEvent.onIntercept(state(dy))) {
				// Resetting lastY here makes the first onMove delta start at the intercept point
				// rather than at the down point.
				lastY = ev.getY();
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchEvent.onUp();
			return false;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (touchEvent == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			touchEvent.onDown();
			return true;
		case MotionEvent.ACTION_MOVE:
			float offset = ev.getY() - lastY;
			lastY = ev.getY();
			if (offset != 0) {
				touchEvent.onMove(state(offset), offset);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchEvent.onUp();
			return true;
		}
		return true;
	}
}
