/*
 * A vertical picker that lays out visibleItems equal-height rows, with the current item in the
 * middle row and blank views where the list runs out. Every change of adapter, row count or
 * current item rebuilds all rows from the adapter, with no scroll animation. The wheel takes all
 * touches from its children. A drag past the touch slop moves the current item one step per row
 * height and is bracketed by scroll start and finish callbacks. A tap reports the index of the row
 * under the finger, and every change of current item notifies change listeners with the old and
 * new index.
 */
package com.wellebex.ui.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.ui.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件: 显示适配器中当前项及其上下若干项, 当前项居中并以选中样式显示;
 * 上下拖动按行切换当前项, 点击某一行通知点击监听。
 */
public abstract class AbstractWheel extends LinearLayout {

	private AbstractWheelTextAdapter viewAdapter;
	private int currentItem;
	/**
	 * Odd counts keep the current item centred; with 4 rows they show c-2..c+1, so the current
	 * item sits just below the middle.
	 */
	private int visibleItems = 5;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private float downY;
	private int downItem;
	private boolean scrolling;
	private final int touchSlop;

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public AbstractWheelTextAdapter getViewAdapter() {
		return viewAdapter;
	}

	/**
	 * 换适配器时当前项保持, 超出新列表时落到最后一项; 不通知改变监听
	 */
	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.viewAdapter = adapter;
		// Clamped before the rebuild so the index fits the new adapter; a null or empty adapter
		// gives 0.
		currentItem = clamp(currentItem);
		rebuild();
	}

	public void setVisibleItems(int count) {
		// Values below 1 become 1, which also keeps the row-height division in onTouchEvent from
		// dividing by zero.
		visibleItems = Math.max(1, count);
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * 跳到index(越界时取最近的一项), 当前项变化时通知改变监听; animated 不改变结果
	 */
	public void setCurrentItem(int index, boolean animated) {
		int old = currentItem;
		// With 10 items, 12 becomes 9 and -3 becomes 0.
		currentItem = clamp(index);
		rebuild();
		// Listeners fire after the rows are rebuilt; a copy is iterated so a listener may add
		// listeners without breaking the loop.
		if (old != currentItem) {
			for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				l.onChanged(this, old, currentItem);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private int clamp(int index) {
		int count = getItemsCount();
		// With no items every index maps to 0, even though no item 0 exists.
		if (count == 0) {
			return 0;
		}
		return Math.max(0, Math.min(index, count - 1));
	}

	/**
	 * 重新生成可见的各行, 当前项在中间一行
	 */
	private void rebuild() {
		removeAllViews();
		if (viewAdapter != null) {
			// getItem appends each row it fills, so clearing first leaves the list holding only
			// this build's rows.
			viewAdapter.getCacheViewList().clear();
		}
		int count = getItemsCount();
		// Current 1 with 5 rows gives first = -1, so the rows show blank, 0, 1, 2, 3.
		int first = currentItem - visibleItems / 2;
		for (int i = 0; i < visibleItems; i++) {
			int index = first + i;
			View row;
			if (index >= 0 && index < count) {
				// convertView is null, so every rebuild makes fresh row views.
				row = viewAdapter.getItem(index, null, this);
				if (row instanceof TextView) {
					styleRow((TextView) row, index == currentItem);
				}
			} else {
				// The blank placeholder keeps every row the same height, and keeps the current
				// item in the middle row even at the ends of the list.
				row = new View(getContext());
			}
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		}
	}

	private void styleRow(TextView row, boolean selected) {
		int size = selected ? viewAdapter.getMaxSize() : viewAdapter.getMinSize();
		int color = selected ? viewAdapter.getSelectedColor() : viewAdapter.getUnSelectedColor();
		// 0 leaves the row's own size or colour untouched.
		if (size != 0) {
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		}
		if (color != 0) {
			row.setTextColor(color);
		}
		// Bold is switched off explicitly for other rows, because the flag lives on each row's
		// paint.
		row.getPaint().setFakeBoldText(selected && viewAdapter.isUseBoldText());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts every event, so rows never get touches and the wheel handles all of them.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false on DOWN means no further events of that gesture arrive.
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		// The height is split evenly over the rows, with at least 1px so the divisions below stay
		// finite before layout.
		float rowHeight = Math.max(1f, getHeight() / (float) visibleItems);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downItem = currentItem;
			scrolling = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - downY;
			if (!scrolling && Math.abs(dy) > touchSlop) {
				scrolling = true;
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingStarted(this);
				}
			}
			if (scrolling) {
				// 手指上移一行, 当前项往后一项
				setCurrentItem(downItem - Math.round(dy / rowHeight));
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingFinished(this);
				}
			} else {
				// Maps the tap to a row: with 5 rows of 80px and current item 4, a tap at y=170
				// hits row 2, giving index 4-2+2=4.
				int index = currentItem - visibleItems / 2 + (int) (event.getY() / rowHeight);
				if (index >= 0 && index < getItemsCount()) {
					for (OnWheelClickedListener l : clickingListeners) {
						l.onItemClicked(this, index);
					}
				}
				// Keeps View click listeners and the click accessibility event working for taps.
				performClick();
			}
			return true;
		// Ends a drag without a click; the current item stays where the drag left it.
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingFinished(this);
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
