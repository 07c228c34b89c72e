/*
 * AbstractWheel calls this on a tap, not a drag, over a row that holds an item.
 */
package com.wellebex.ui.wheel;

/**
 * 滚轮某一行被点击的监听
 */
public interface OnWheelClickedListener {
	void onItemClicked(AbstractWheel wheel, int itemIndex);
}
