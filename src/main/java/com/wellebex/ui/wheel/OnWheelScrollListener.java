/*
 * Called once when a drag passes the touch slop, and once on its release or cancel.
 */
package com.wellebex.ui.wheel;

/**
 * 滚轮拖动开始和结束的监听
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(AbstractWheel wheel);

	void onScrollingFinished(AbstractWheel wheel);
}
