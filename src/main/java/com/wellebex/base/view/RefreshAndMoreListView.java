/*
 * Adds paging to the pull-to-refresh list. A pull or startRefreshing asks the model for the first
 * page, and reaching the end of a LoadMoreListView asks for the next page. loadMoreFinish then
 * resets the refresh circle, the load-more footer and the empty view. The first-page listener
 * reads the dataModel field when it fires, while the next-page listener captures the model passed
 * to setPagedListDataModel. A plain ListView from the layout gets no next-page wiring.
 */
package com.wellebex.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.ui.loadmore.listview.LoadMoreListView;

/**
 * 分页列表: 下拉或 startRefreshing/autoLoadData 让分页模型取第一页, 滚到底时取下一页;
 * 调用方交回结果后调 loadMoreFinish, 这里按结果收起刷新、记下是否还有更多, 无数据时显示空视图。
 * 列表是 LoadMoreListView(布局里写了就用它)。
 */
public class RefreshAndMoreListView extends RefreshListView {

    /**
     * Read when a refresh fires. While it is null a pull only shows the circle, which stays until
     * stopRefreshing or loadMoreFinish.
     */
    private PagedListDataModel<?> dataModel;
    private EmptyView emptyView;
    /**
     * Takes precedence over the built-in empty view in loadMoreFinish.
     */
    private View customEmptyView;

    public RefreshAndMoreListView(Context context) {
        this(context, null);
    }

    public RefreshAndMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Goes through the overridden setter, so startRefreshing also reaches it. A later
        // setOnRefreshListener or setRefreshHander replaces it and disconnects queryFirstPage.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (dataModel != null) {
                    dataModel.queryFirstPage();
                }
            }
        });
    }

    @Override
    protected ListView createListView() {
        // Used only when the layout has no ListView child.
        return new LoadMoreListView(getContext());
    }

    public void setPagedListDataModel(final PagedListDataModel<?> model) {
        this.dataModel = model;
        // A plain ListView fails this check and never requests a next page.
        if (getListView() instanceof LoadMoreListView) {
            ((LoadMoreListView) getListView()).setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Uses the model passed in, not the field; setting a new model registers a new
                    // listener.
                    model.queryNextPage();
                }
            });
        }
    }

    /**
     * 显示刷新圈并取第一页
     */
    public void autoLoadData() {
        // The inherited startRefreshing calls the refresh listener, which calls queryFirstPage.
        startRefreshing();
    }

    public void refreshable(boolean refreshable) {
        // Disabling the layout turns off the pull gesture.
        setEnabled(refreshable);
    }

    /**
     * 只显示刷新圈, 不取数据
     */
    public void startRefreshableAnim() {
        // Unlike autoLoadData, this calls no listener, so no query starts.
        setRefreshing(true);
    }

    /**
     * 一页取完(成功或失败)后调用
     */
    public void loadMoreFinish(boolean isEmpty, boolean hasMore) {
        // Call this after both first-page and next-page loads, whether they succeed or fail, or
        // the refresh circle and the footer stay in their loading state.
        stopRefreshing();
        if (getListView() instanceof LoadMoreListView) {
            LoadMoreListView list = (LoadMoreListView) getListView();
            list.onLoadMoreComplete();
            list.setHasMore(hasMore);
        }
        // Calling getEmptyView here creates the built-in view on the first call, even when isEmpty
        // is false.
        View empty = customEmptyView != null ? customEmptyView : getEmptyView();
        empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * 用调用方的视图作空视图(它自己放在界面中)
     */
    public void setEmptyView(TextView view) {
        // Only its visibility is toggled by loadMoreFinish; it is never added to this view.
        customEmptyView = view;
    }

    /**
     * 自带的空视图: 一行文字和一个重试按钮(设了按钮监听才显示)
     */
    public EmptyView getEmptyView() {
        if (emptyView == null) {
            emptyView = new EmptyView(getContext());
            emptyView.setVisibility(View.GONE);
            // Added after the list in the same FrameLayout, so when visible it covers the list.
            getContentLayout().addView(emptyView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
        return emptyView;
    }

    public void setEmptyNeedHideButtons(boolean hide) {
        // Hiding wins over a set listener.
        getEmptyView().hideButtons = hide;
        getEmptyView().updateButton();
    }

    public void setEmptyViewPadding(int left, int top, int right, int bottom) {
        getEmptyView().setPadding(left, top, right, bottom);
    }

    public void setDrawableBottomResourceId(int resId) {
        getListView().setDivider(getResources().getDrawable(resId));
    }

    public void setDrawableBottomHeight(int height) {
        getListView().setDividerHeight(height);
    }

    public static class EmptyView extends LinearLayout {
        private final TextView textView;
        private final Button button;
        private boolean hideButtons;
        private boolean hasButtonListener;

        EmptyView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            // Clickable, so touches on the empty view do not fall through to the list beneath it.
            setClickable(true);
            textView = new TextView(context);
            textView.setText(R.string.wellebex_ui_empty);
            textView.setGravity(Gravity.CENTER);
            addView(textView);
            button = new Button(context);
            button.setText(R.string.wellebex_ui_empty_retry);
            addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            updateButton();
        }

        public void setText(CharSequence text) {
            textView.setText(text);
        }

        public void setEmptyButtonOnClickListener(OnClickListener listener) {
            button.setOnClickListener(listener);
            hasButtonListener = listener != null;
            updateButton();
        }

        void updateButton() {
            // The button shows only when a listener is set and hiding is off. A listener with
            // hideButtons true still leaves it gone.
            button.setVisibility(hasButtonListener && !hideButtons ? View.VISIBLE : View.GONE);
        }
    }
}
