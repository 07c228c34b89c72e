/*
 * Shows the SuperToast view as a card pinned to the bottom of the activity's content frame,
 * instead of through a system Toast. Every card that is currently attached is kept in one static
 * list. show adds the view and registers the card; dismiss removes it from the list once, detaches
 * it from its parent, then calls the dismiss listener. onSaveState reads that list to store the
 * texts, and onRestoreState prunes it before re-showing those texts in a new activity as cards
 * that stay until tapped.
 */
package com.wellebex.ui.supertoasts;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示在界面底部的卡片提示(加在 Activity 的内容视图里); 不确定时长时一直显示,
 * setSwipeToDismiss 后点击即关闭。界面重建时可用 onSaveState/onRestoreState 保留正在显示的卡片。
 */
public class SuperCardToast extends SuperToast {

	private static final String STATE_TEXTS = "wellebex_super_card_toast_texts";
	/**
	 * Shared across all activities; an entry leaves only through dismiss or the pruning in
	 * onRestoreState.
	 */
	private static final List<SuperCardToast> SHOWING = new ArrayList<SuperCardToast>();

	private final Activity activity;
	private boolean indeterminate;
	private boolean swipeToDismiss;

	public SuperCardToast(Activity activity, Type type) {
		super(activity);
		this.activity = activity;
	}

	public void setIndeterminate(boolean indeterminate) {
		this.indeterminate = indeterminate;
	}

	public void setSwipeToDismiss(boolean swipeToDismiss) {
		this.swipeToDismiss = swipeToDismiss;
	}

	@Override
	public void show() {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		params.setMargins(dp(8), dp(8), dp(8), dp(8));
		// Gravity.BOTTOM in these params places the card along the bottom of the content frame,
		// inset 8dp on every side.
		content.addView(layout, params);
		SHOWING.add(this);
		if (swipeToDismiss) {
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		// Indeterminate cards get no timer and stay until tapped, if swipeToDismiss is set, or
		// until dismissed in code; other cards are dismissed on the main thread after duration ms.
		if (!indeterminate) {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					dismiss();
				}
			}, duration);
		}
	}

	public void dismiss() {
		// remove returns false for a card already dismissed, so when both a tap and the timer
		// fire, the listener is notified only once.
		if (!SHOWING.remove(this)) {
			return;
		}
		if (layout.getParent() != null) {
			((ViewGroup) layout.getParent()).removeView(layout);
		}
		if (onDismissListener != null) {
			onDismissListener.onDismiss(layout);
		}
	}

	/**
	 * 记下正在显示的卡片文字
	 */
	public static void onSaveState(Bundle bundle) {
		ArrayList<String> texts = new ArrayList<String>();
		// Only the TextView's text is saved; colour, icon and duration are not kept, and restored
		// cards get fixed settings instead.
		for (SuperCardToast toast : new ArrayList<SuperCardToast>(SHOWING)) {
			texts.add(toast.getText().toString());
		}
		bundle.putStringArrayList(STATE_TEXTS, texts);
	}

	/**
	 * 在新界面上重新显示保存的卡片(一直显示, 点击关闭)
	 */
	public static void onRestoreState(Bundle bundle, Activity activity, OnDismissListener listener) {
		if (bundle == null || bundle.getStringArrayList(STATE_TEXTS) == null) {
			return;
		}
		// Drops cards left from an earlier instance of the same activity class, whose views went
		// away with that activity; cards of other activity classes stay listed.
		for (SuperCardToast old : new ArrayList<SuperCardToast>(SHOWING)) {
			if (old.activity != activity && old.activity.getClass() == activity.getClass()) {
				SHOWING.remove(old);
			}
		}
		for (String text : bundle.getStringArrayList(STATE_TEXTS)) {
			SuperCardToast toast = new SuperCardToast(activity, Type.STANDARD);
			toast.setText(text);
			toast.setIndeterminate(true);
			toast.setSwipeToDismiss(true);
			toast.setOnDismissListener(listener);
			toast.show();
		}
	}
}
