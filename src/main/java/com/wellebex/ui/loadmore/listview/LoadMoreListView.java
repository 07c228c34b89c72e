/*
 * ListView that owns its scroll listener and uses it to start loading when the last item, which
 * counts the hidden footer, comes into view. A caller's scroll listener is stored and gets each
 * event first. The loading flag blocks repeat triggers until onLoadMoreComplete clears it and
 * hides the footer, so the loader has to call that after every load; hasMore starts false, so
 * nothing loads before setHasMore(true).
 */
package com.wellebex.ui.loadmore.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellebex.R;

/**
 * 滚到最后一项时加载更多的列表: 还有更多且未在加载时回调 OnLoadMoreListener, 加载中在底部显示进度
 */
public class LoadMoreListView extends ListView {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener onLoadMoreListener;
	private OnScrollListener userScrollListener;
	private boolean loading;
	private boolean hasMore;
	private final LinearLayout footer;

	public LoadMoreListView(Context context) {
		this(context, null);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		footer.setPadding(padding, padding, padding, padding);
		footer.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView text = new TextView(context);
		text.setText(R.string.wellebex_ui_loading_more);
		text.setPadding(padding, 0, 0, 0);
		footer.addView(text);
		footer.setVisibility(View.GONE);
		// Passing false for isSelectable keeps taps on the footer from counting as item clicks.
		addFooterView(footer, null, false);
		// Calls super because the override below only stores the caller's listener.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (userScrollListener != null) {
					userScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (userScrollListener != null) {
					userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
				// totalItemCount includes the footer; e.g. with 20 rows and the footer at index
				// 20, first visible 12 and 9 visible give 21, which meets the total of 21.
				if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					loadMore();
				}
			}
		});
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		this.userScrollListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.onLoadMoreListener = listener;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * 还有更多、未在加载且有监听时开始加载
	 */
	public void loadMore() {
		if (hasMore && !loading && onLoadMoreListener != null) {
			loading = true;
			footer.setVisibility(View.VISIBLE);
			onLoadMoreListener.onLoadMore();
		}
	}

	public void onLoadMoreComplete() {
		loading = false;
		footer.setVisibility(View.GONE);
	}
}
