/*
 * SwipeRefreshLayout handles a single scrollable child, so this class makes that child a
 * FrameLayout holding the list and any empty views. It either moves a ListView from the layout
 * into that FrameLayout or makes one through createListView. ensureContent runs at most once and
 * is called from onFinishInflate and from each accessor, so instances built in code get their
 * content too. The refresh listener is also kept here so startRefreshing can call it.
 */
package com.wellebex.base.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新的列表。布局里写了 ListView 子视图时用它, 否则自己建一个; 列表和空视图放在同一个 FrameLayout 里。
 * startRefreshing 显示刷新圈并回调刷新监听, stopRefreshing 收起。
 */
public class RefreshListView extends SwipeRefreshLayout {

    /**
     * Set once by ensureContent; null until then.
     */
    private ListView listView;
    private FrameLayout content;
    private OnRefreshListener refreshListener;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected ListView createListView() {
        return new ListView(getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureContent();
    }

    private void ensureContent() {
        // A non-null content means the list is already set up.
        if (content != null) {
            return;
        }
        ListView found = null;
        // When several ListView children exist, the last one is used.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                found = (ListView) getChildAt(i);
            }
        }
        if (found != null) {
            // Removed first because a view can have only one parent before it goes into the
            // FrameLayout.
            removeView(found);
        } else {
            // The hook subclasses override; RefreshAndMoreListView returns a LoadMoreListView.
            found = createListView();
        }
        listView = found;
        content = new FrameLayout(getContext());
        content.addView(listView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The FrameLayout becomes a full-size child of this layout.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getListView() {
        ensureContent();
        return listView;
    }

    /**
     * 放列表和空视图的容器
     */
    protected FrameLayout getContentLayout() {
        ensureContent();
        return content;
    }

    @Override
    public boolean canChildScrollUp() {
        // Direction -1 means up. While the list is not at its top, a pull scrolls the list instead
        // of starting a refresh; before the list exists this returns false.
        return listView != null && listView.canScrollVertically(-1);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        // Kept here because startRefreshing has to call it directly.
        refreshListener = listener;
        super.setOnRefreshListener(listener);
    }

    public void setRefreshHander(OnRefreshListener listener) {
        setOnRefreshListener(listener);
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void startRefreshing() {
        // setRefreshing(true) alone does not fire the listener, so it is called explicitly.
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void stopRefreshing() {
        setRefreshing(false);
    }

    public void setAdapter(ListAdapter adapter) {
        getListView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getListView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getListView().setOnScrollListener(listener);
    }

    /**
     * 列表没有数据时显示 emptyView(没有父视图时放进列表的容器)
     */
    public void setEmptyView(View emptyView, ViewGroup.LayoutParams params) {
        // A view that already has a parent stays where it is; only a detached view is placed over
        // the list.
        if (emptyView.getParent() == null) {
            getContentLayout().addView(emptyView, params != null ? params
                    : new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The ListView then shows this view whenever its adapter is empty.
        getListView().setEmptyView(emptyView);
    }
}
