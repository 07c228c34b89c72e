/*
 * Debounces clicks per listener instance and passes accepted ones to onClickEffective.
 */
package com.wellebex.core.listener;

import android.view.View;

/**
 * View 的单击响应, 防止重复点击
 * 在快速点击时, 只执行第一次点击
 * 
 */
public abstract class OnClickEffectiveListener implements View.OnClickListener {
	/** 本监听最近一次执行的点击时间 */
	private long lastClickTime = 0;

	@Override
	public void onClick(View v) {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// 距上次执行不到1秒的点击不执行
		if (0 < timeD && timeD < 1000) {
			return;
		}
		lastClickTime = time;

		onClickEffective(v);
	}

	public abstract void onClickEffective(View v);
}
