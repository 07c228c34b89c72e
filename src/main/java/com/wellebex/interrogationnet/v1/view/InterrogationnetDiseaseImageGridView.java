/*
 * Lays out adapter views as square tiles in up to four columns, with a full-width hint bar
 * underneath when the adapter holds more than 16 items. setAdapter registers a DataSetObserver,
 * rebuilds all children through addViewsByAdapter and attaches the hint bar. Any data change calls
 * setAdapter again, so the whole child list is rebuilt each time. onMeasure stores perItemSize
 * from the measured width, and onLayout reuses that value, so layout depends on a preceding
 * measure. Clicks reach listeners stored here through PositionClickListener and
 * PositionLongClickListener.
 */
package com.wellebex.interrogationnet.v1.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;

/**
 * 疾病图片视图
 */
public class InterrogationnetDiseaseImageGridView extends ViewGroup {
	private Adapter adapter;
	private int spacing = 1;
	/**
	 * This is the side length of a tile in pixels. onMeasure recomputes it and onLayout reads it.
	 */
	private int perItemSize;
	private int numColumns = 4; // 默认一行4个
	private LinearLayout hintView;
	private int screenWidth;

	private AdapterDataSetObserver dataSetObserver;

	public InterrogationnetDiseaseImageGridView(Context context) {
		super(context);
		init(context);
	}

	public InterrogationnetDiseaseImageGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public InterrogationnetDiseaseImageGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		// This gives an initial estimate before the first measure. For example, a width of 720
		// gives (720 - 5*1) / 4 = 178.
		perItemSize = (screenWidth - (numColumns + 1) * spacing) / numColumns;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The hint bar is always added as the last child, so subtracting one child leaves exactly
		// the tiles.
		boolean hasHint = hintView != null && hintView.getParent() == this;

		// 提示条不参与网格排列
		int count = hasHint ? getChildCount() - 1 : getChildCount();
		int itemSize;
		int hintSize = 0;

		// Fewer tiles than columns stretch to fill the row: 2 tiles in a width of 720 give (720 -
		// 3) / 2 = 358. Zero tiles fall to the four-column case.
		if (count > 0 && count < numColumns) {
			perItemSize = (width - (count + 1) * spacing) / count;
		} else {
			perItemSize = (width - (numColumns + 1) * spacing) / numColumns;
		}

		// itemSize holds the number of rows. For example, 9 tiles give 9/4 = 2 full rows plus a
		// remainder of 1, so 3 rows.
		itemSize = count / numColumns;
		// 加1是为保证不足一行的照片也能显示出占位高度
		if ((count % numColumns) > 0) {
			itemSize += 1;
		}

		if (hasHint) {
			hintSize = perItemSize / 3 + 2;
			hintView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(hintSize, MeasureSpec.EXACTLY));
		}

		int itemMeasureSpec = MeasureSpec.makeMeasureSpec(perItemSize, MeasureSpec.EXACTLY);
		for (int i = 0; i < count; ++i) {
			View child = getChildAt(i);
			child.measure(itemMeasureSpec, itemMeasureSpec);
		}

		// For 9 tiles of 178 pixels without a hint, the height is 179*3 + 1 = 538.
		setMeasuredDimension(width, (perItemSize + spacing) * itemSize + spacing + hintSize);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		boolean hasHint = hintView != null && hintView.getParent() == this;
		int count = hasHint ? getChildCount() - 1 : getChildCount();
		int rowCount = (count / numColumns) + (count % numColumns > 0 ? 1 : 0);
		int width = perItemSize;

		for (int i = 0; i < rowCount; ++i) {
			for (int j = 0; j < numColumns; ++j) {
				if (i * numColumns + j < count) {
					View child = getChildAt(i * numColumns + j);
					int l = j * (spacing + width) + spacing;
					int t = i * (spacing + width) + spacing;
					int r = l + width;
					int b = t + width;
					// Each tile is inset 10 pixels on every side, so a 178-pixel cell shows a
					// 158-pixel tile.
					child.layout(l + 10, t + 10, r - 10, b - 10);
				}
			}
		}

		// 提示条放在所有图片下方
		if (hasHint) {
			// The hint bar starts right after the last row, at 538 for three 178-pixel rows, which
			// matches the measured tile height.
			int hintTop = rowCount * (spacing + width) + spacing;
			hintView.layout(0, hintTop, right - left, hintTop + hintView.getMeasuredHeight());
		}
	}

	/**
	 * 设置疾病图片适配器
	 */
	public void setAdapter(Adapter adapter) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// One observer is created and reused. It is unregistered from the previous adapter so that
		// changes there no longer trigger a rebuild here.
		if (dataSetObserver == null) {
			dataSetObserver = new AdapterDataSetObserver();
		} else if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		if (hintView != null && hintView.getParent() == this) {
			removeView(hintView);
		}
		if (this.adapter != null) {
			// 记录数据源改变的观察者实例
			this.adapter.registerDataSetObserver(dataSetObserver);
			// 按适配器数据重新添加子控件
			addViewsByAdapter();

			if (adapter.getCount() > 4 * 4) {
				String hint = "显示4 * 4个，共" + adapter.getCount() + "个";
				SpannableStringBuilder ssb = new SpannableStringBuilder(hint);
				int length = String.valueOf(adapter.getCount()).length();
				// The red span covers exactly the count digits and ends before the final
				// character. A count of 123 gives a span from length-4 to length-1.
				ssb.setSpan(new ForegroundColorSpan(Color.RED), hint.length() - 1 - length, hint.length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The hint bar is built once and kept for later calls. Only its text is replaced
				// each time.
				if (hintView == null) {
					hintView = new LinearLayout(getContext());
					hintView.setBackgroundColor(getResources().getColor(R.color.wellebex_app_color_disable_gray));
					int padding = (int) (6 * density);
					hintView.setPadding(padding, padding, padding, padding);
					hintView.setGravity(Gravity.CENTER_VERTICAL);
					TextView hintText = new TextView(getContext());

					hintText.setTextColor(getResources().getColor(R.color.wellebex_app_color_44_black));
					hintText.setTextSize(17);
					hintText.setMaxLines(1);
					hintText.setMinWidth((int) (256 * density));
					hintText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
					hintText.setId(Integer.MAX_VALUE);
					hintText.setTag("hint_text");
					hintView.addView(hintText);
					hintView.setTag("hint_view");
				}
				TextView hintText = (TextView) hintView.findViewWithTag("hint_text");
				hintText.setText(ssb);

				// This check is needed because addViewsByAdapter may already have attached an
				// existing hint bar, and adding it twice would fail.
				if (hintView.getParent() != this) {
					addView(hintView);
				}
			}
		}
		// A rebuild changes the child count, which in turn changes the tile size and the total
		// height, so a fresh measure is required.
		requestLayout();
		invalidate();
	}

	AdapterView.OnItemClickListener itemClickListener;

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		itemClickListener = l;
	}

	AdapterView.OnItemLongClickListener itemLongClickListener;

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener l) {
		itemLongClickListener = l;
	}

	/**
	 * 疾病图片数据变化观察者
	 */
	class AdapterDataSetObserver extends DataSetObserver {
		
		@Override
		public void onChanged() {
			setAdapter(adapter);
		}

		@Override
		public void onInvalidated() {
			setAdapter(adapter);
		}
		
	}

	/**
	 * 重新布局子控件
	 */
	private void addViewsByAdapter() {
		removeAllViews();

		for (int i = 0; i < adapter.getCount(); ++i) {
			// Views are requested with no convertView, so every rebuild creates all item views
			// from scratch.
			View v = adapter.getView(i, null, null);
			addView(v);
			v.setOnClickListener(new PositionClickListener(this, i));
			v.setOnLongClickListener(new PositionLongClickListener(this, i));
		}

		// 数量超出时在末尾追加提示条
		if (hintView != null && adapter.getCount() > 4 * 4) {
			// The hint bar must stay the last child, because measure and layout treat the final
			// child as the hint.
			addView(hintView);
		}
	}
}
