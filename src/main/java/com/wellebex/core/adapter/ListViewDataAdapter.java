/*
 * Feeds a list view from an in-memory list of items. Each row's view is built once by a holder
 * from the creator, and the holder is stored as the view's tag, so a recycled row reuses its
 * holder and only receives new data. Callers change the items through the returned list or through
 * the add, refresh and clear methods, and those methods notify the view. A creator must be set
 * before the first getView call.
 */
package com.wellebex.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表的Adapter: 数据放在一个List中, 列表项由{@link ViewHolderCreator}生成的{@link ViewHolderBase}显示.
 * 复用的视图以tag保存其ViewHolderBase.
 */
public class ListViewDataAdapter<T> extends BaseAdapter {

    protected ViewHolderCreator<T> mViewHolderCreator;

    /**
     * The list reference is shared: getDataList hands out this same object, and subclasses may
     * swap it for another list.
     */
    protected List<T> mItemDataList = new ArrayList<T>();

    public ListViewDataAdapter() {
    }

    public ListViewDataAdapter(ViewHolderCreator<T> viewHolderCreator) {
        mViewHolderCreator = viewHolderCreator;
    }

    public void setViewHolderCreator(ViewHolderCreator<T> viewHolderCreator) {
        mViewHolderCreator = viewHolderCreator;
    }

    /** 数据列表本身(可直接增删, 之后须notifyDataSetChanged) */
    public List<T> getDataList() {
        return mItemDataList;
    }

    /** 同getDataList */
    public List<T> getData() {
        return mItemDataList;
    }

    /** 追加并刷新; null不追加 */
    public void addDataList(List<T> dataList) {
        if (dataList != null) {
            mItemDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /** 换为新数据并刷新; null为清空 */
    public void refreshDataList(List<T> dataList) {
        mItemDataList.clear();
        addDataList(dataList);
    }

    /** 清空并刷新 */
    public void clearList() {
        mItemDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItemDataList.size();
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position gives null instead of throwing; for example, position 5 on a
        // five-item list returns null.
        return position >= 0 && position < mItemDataList.size() ? mItemDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderBase<T> holder;
        // A recycled view whose tag is not a holder, for example one tagged by other code, is
        // treated as if there were no view to reuse.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolderBase)) {
            holder = mViewHolderCreator.createViewHolder(position);
            convertView = holder.createView(LayoutInflater.from(parent.getContext()));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderBase<T>) convertView.getTag();
        }
        // showData runs for both new and reused views, so a holder must set every part of the view
        // it uses and not rely on values left from an earlier item.
        holder.showData(position, getItem(position), convertView);
        return convertView;
    }
}
