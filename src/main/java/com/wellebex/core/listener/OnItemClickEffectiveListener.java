/*
 * Debounces list item clicks: a click arriving less than one second after the last accepted click
 * is dropped, and only accepted clicks are passed on to the subclass's onItemClickEffective.
 */
package com.wellebex.core.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * ListView 的 item 单击响应的方法, 防止重复点击
 * 在快速点击时, 只执行第一次点击
 * 
 */
public abstract class OnItemClickEffectiveListener implements AdapterView.OnItemClickListener {
	/** 最近一次点击的时间 */
	private static long lastClickTime = 0;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (isFastDoubleClick()) {
			return;
		}
		// Only accepted clicks update the timestamp, and the field is static, so all listeners
		// share one window; clicks at 5000, 5600 and 6100 ms give gaps of 600 (dropped) and 1100
		// (accepted).
		lastClickTime = System.currentTimeMillis();

		onItemClickEffective(parent, view, position, id);
	}

	public abstract void onItemClickEffective(AdapterView<?> parent, View view,
			int position, long id);

	/**
	 * 是否双击
	 */
	private boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		int time_interval = 1000;// 1秒
		// A gap of zero or below, such as two clicks in the same millisecond, is not treated as a
		// double click.
		if (0 < timeD && timeD < time_interval) {
			return true;
		}
		return false;
	}
}
