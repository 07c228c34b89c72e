/*
 * A red oval TextView with white centred text, used as a badge over another view. Given a target,
 * the constructor wraps the target in a new FrameLayout placed at the target's old position in its
 * parent. It then adds the badge at the frame's top-end corner, hidden until show. The size and
 * margin helpers accept either pixels or dp.
 */
package com.wellebex.ui.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标(红点): 挂在目标视图右上角。创建时把目标视图包进一个 FrameLayout, 角标默认隐藏。
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BadgeView(Context context, View target) {
		super(context);
		init();
		// Hidden only in this constructor; the AttributeSet constructor keeps the default
		// visibility.
		setVisibility(View.GONE);
		if (target != null) {
			attachTo(target);
		}
	}

	private void init() {
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(Color.RED);
		setBackground(dot);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
	}

	private void attachTo(View target) {
		ViewParent parent = target.getParent();
		FrameLayout container = new FrameLayout(getContext());
		// The frame is swapped in only when the target has a ViewGroup parent; otherwise the frame
		// is not attached to anything here.
		if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			// The index is read before removal, so the frame takes the same slot with the target's
			// own layout params and sibling order is kept.
			int index = group.indexOfChild(target);
			group.removeView(target);
			group.addView(container, index, target.getLayoutParams());
		}
		// The target fills the frame, since its old params now size the frame itself.
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// TOP|END puts the badge at the top-right in left-to-right layouts; setBadgeMargin then
		// pushes it inward.
		container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
	}

	private int px(int value, boolean isDip) {
		// Truncates: 5dp at density 1.5 gives 7px.
		return isDip ? (int) (value * getResources().getDisplayMetrics().density) : value;
	}

	public void setBadgeMargin(int horizontal, int vertical, boolean isDip) {
		// Takes effect only once the badge sits in a FrameLayout, as after attaching to a target;
		// otherwise it does nothing.
		if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
			// The horizontal margin applies only to the right side and the vertical margin only to
			// the top, matching the top-end gravity.
			lp.setMargins(0, px(vertical, isDip), px(horizontal, isDip), 0);
			setLayoutParams(lp);
		}
	}

	public void setWidth(int width, boolean isDip) {
		setWidth(px(width, isDip));
	}

	public void setHeight(int height, boolean isDip) {
		setHeight(px(height, isDip));
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void show(boolean animate) {
		show();
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public void hide(boolean animate) {
		hide();
	}
}
