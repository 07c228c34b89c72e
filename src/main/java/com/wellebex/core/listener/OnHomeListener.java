/*
 * Turns the system close-dialogs broadcast into Home-key callbacks. registerOnHomeListener stores
 * the listener and registers the receiver on the given Context; unRegisterOnHomeListener clears
 * the listener and unregisters, so the two calls must be paired on the same instance.
 */
package com.wellebex.core.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 监听Home键: 系统关闭系统对话框的广播中 reason 为 homekey(按下) 或 recentapps(长按)
 */
public class OnHomeListener {

	/** Home键的回调 */
	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

	private final Context mContext;

	private OnHomePressedListener mListener;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String reason = intent.getStringExtra("reason");
			// Broadcasts with no reason, and any that arrive while no listener is set, are
			// ignored; reasons other than the two below do nothing.
			if (mListener == null || reason == null) {
				return;
			}
			if ("homekey".equals(reason)) {
				mListener.onHomePressed();
			} else if ("recentapps".equals(reason)) {
				mListener.onHomeLongPressed();
			}
		}
	};

	public OnHomeListener(Context context) {
		mContext = context;
	}

	/** 开始监听 */
	public void registerOnHomeListener(OnHomePressedListener listener) {
		mListener = listener;
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// From API 33 the flags overload is used and registers the receiver as exported; earlier
		// versions only have the two-argument form.
		if (Build.VERSION.SDK_INT >= 33) {
			mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			mContext.registerReceiver(mReceiver, filter);
		}
	}

	/** 停止监听 */
	public void unRegisterOnHomeListener(OnHomePressedListener listener) {
		mListener = null;
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so call
		// this only after registerOnHomeListener.
		mContext.unregisterReceiver(mReceiver);
	}
}
