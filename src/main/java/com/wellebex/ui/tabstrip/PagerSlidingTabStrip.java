/*
 * Shows one equal-width text tab per ViewPager page; tapping a tab changes the page, and the
 * current tab gets the selected colour and a 2dp bar underneath. setViewPager must be called
 * first. It installs a page listener that tracks currentPosition, restyles the tabs and forwards
 * every event to the delegate from setOnPageChangeListener, and it then builds the tabs.
 * notifyDataSetChanged rebuilds the tabs from the adapter's count and titles, and needs the pager
 * to be set already.
 */
package com.wellebex.ui.tabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏: 每页一个标签(页标题), 点击切页, 选中标签用选中色并画下划线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout tabsContainer;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegateListener;
	private int selectedTextColor = Color.parseColor("#DE000000");
	private int textColor = Color.parseColor("#8A000000");
	private int currentPosition;
	/**
	 * Coloured only by setSelectedTextColorResource; before that call it draws in Paint's default
	 * black.
	 */
	private final Paint indicatorPaint = new Paint();

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the tab row to the strip's width, so the weight-1 tabs share that width.
		setFillViewport(true);
		// ViewGroups skip onDraw by default; without this the indicator bar would not be drawn.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				if (delegateListener != null) {
					delegateListener.onPageScrolled(position, offset, offsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				updateTabStyles();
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
		// Read after the listener is added, so the tabs built below highlight the page already
		// showing.
		currentPosition = pager.getCurrentItem();
		notifyDataSetChanged();
	}

	/**
	 * 按适配器的页标题重建标签
	 */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		// No adapter means zero tabs; the count is read once, so the tabs match the adapter only
		// as of this call.
		int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 splits the row evenly: 4 tabs on a 400px strip get 100px each.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		updateTabStyles();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegateListener = listener;
	}

	public void setSelectedTextColorResource(int colorRes) {
		// getColor takes a resource id, not a colour value; the same colour also goes to the
		// indicator.
		selectedTextColor = getResources().getColor(colorRes);
		indicatorPaint.setColor(selectedTextColor);
		updateTabStyles();
	}

	public void setCurrentItem(int position) {
		if (pager != null) {
			pager.setCurrentItem(position);
		}
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentPosition ? selectedTextColor : textColor);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A currentPosition past the last tab gives null, and then no bar is drawn.
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab != null) {
			// A 2dp bar along the bottom edge, spanning the tab's left and right edges in the
			// container's coordinates.
			float height = 2 * getResources().getDisplayMetrics().density;
			canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
		}
	}
}
