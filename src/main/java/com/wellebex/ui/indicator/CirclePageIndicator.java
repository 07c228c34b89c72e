/*
 * Draws one dot per page of an attached ViewPager and redraws when the selected page changes.
 * setViewPager hooks a listener onto the pager that records the current page and passes every page
 * event on to an optional delegate set through setOnPageChangeListener. Nothing is drawn until a
 * pager with an adapter is attached.
 */
package com.wellebex.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 每页一个圆点的页码指示, 当前页实心
 */
public class CirclePageIndicator extends View {

	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegateListener;
	private int currentPage;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Seeds the current page so the right dot is filled before the first swipe.
		currentPage = pager.getCurrentItem();
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				if (delegateListener != null) {
					delegateListener.onPageScrolled(position, offset, offsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				currentPage = position;
				invalidate();
				if (delegateListener != null) {
					delegateListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (delegateListener != null) {
					delegateListener.onPageScrollStateChanged(state);
				}
			}
		});
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegateListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		// Radius is 4dp and centres are 3 radii apart, with the group centred; e.g. density 2 and
		// 3 pages give radius 8, gap 24 and a 48px span starting (width - 48) / 2 from the left.
		float radius = 4 * getResources().getDisplayMetrics().density;
		float gap = radius * 3;
		float start = (getWidth() - gap * (count - 1)) / 2f;
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == currentPage ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(i == currentPage ? Color.WHITE : Color.LTGRAY);
			canvas.drawCircle(start + i * gap, getHeight() / 2f, radius, paint);
		}
	}
}
