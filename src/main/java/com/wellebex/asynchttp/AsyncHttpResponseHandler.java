/*
 * Hands a request's outcome to subclass callbacks on the Android main thread. sendResult posts a
 * task that picks onSuccess or onFailure, and sendCancel posts onCancel.
 */
package com.wellebex.asynchttp;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;

/**
 * 请求结果回调：请求在工作线程执行，结果投递回主线程
 */
public abstract class AsyncHttpResponseHandler {
	/** 已取消的请求不再回调结果 */
	volatile boolean cancelled;

	public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

	public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

	public void onCancel() {
	}

	void sendResult(final int statusCode, final Header[] headers, final byte[] body, final Throwable error) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Read when the posted task runs, so setting cancelled after posting but before
				// running still drops the result.
				if (cancelled) {
					return;
				}
				// Example: status 204 with no error goes to onSuccess, while 404, or 200 with an
				// error, goes to onFailure.
				if (error == null && statusCode >= 200 && statusCode < 300) {
					onSuccess(statusCode, headers, body);
				} else {
					onFailure(statusCode, headers, body, error);
				}
			}
		});
	}

	void sendCancel() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				onCancel();
			}
		});
	}
}
