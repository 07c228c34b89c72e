/*
 * AbstractWheel calls this only when the clamped current index actually changes.
 */
package com.wellebex.ui.wheel;

/**
 * 滚轮当前项改变的监听
 */
public interface OnWheelChangedListener {
	void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
