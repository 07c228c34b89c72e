/*
 * ViewPager that keeps a map from page index to the adapter's page object, filled through
 * setObjectForPosition, and uses it to find page views while scrolling. With fading on, the left
 * page fades out and the right page fades in as the scroll offset grows, and pages with no stored
 * object are left untouched.
 */
package com.wellebex.ui.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * 带切换效果的 ViewPager: 记录各页对象以便按页号找回页面视图; 开启淡入淡出时滑动中两页的透明度随偏移变化
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		Standard
	}

	private final SparseArray<Object> objects = new SparseArray<Object>();
	private boolean fadeEnabled;
	private TransitionEffect effect = TransitionEffect.Standard;

	public JazzyViewPager(Context context) {
		this(context, null);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	public void setFadeEnabled(boolean enabled) {
		this.fadeEnabled = enabled;
	}

	public void setObjectForPosition(Object obj, int position) {
		// Replaces any object already stored for that position; entries are never removed.
		objects.put(position, obj);
	}

	/**
	 * 按适配器的 isViewFromObject 找出该页对象的视图, 没有时为 null
	 */
	public View findViewFromObject(int position) {
		Object obj = objects.get(position);
		if (obj == null || getAdapter() == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (getAdapter().isViewFromObject(child, obj)) {
				return child;
			}
		}
		return null;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		if (!fadeEnabled) {
			return;
		}
		View left = findViewFromObject(position);
		View right = findViewFromObject(position + 1);
		if (left != null) {
			left.setAlpha(1 - offset);
		}
		if (right != null) {
			// At offset 0 the right page is put back to full opacity; e.g. offset 0.25 gives the
			// left page 0.75 and the right page 0.25.
			right.setAlpha(offset == 0 ? 1 : offset);
		}
	}
}
