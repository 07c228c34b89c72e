/*
 * Fills a ListViewDataAdapter once, at construction, by copying every item of the given list into
 * mItemDataList. Items added to the caller's list afterwards do not appear.
 */
package com.wellebex.core.adapter;

import android.widget.ListView;

import java.util.List;

/**
 * 一次给定全部数据的列表Adapter
 */
public class DataAdapter<T> extends ListViewDataAdapter<T> {

    /**
     * @param listView
     *            显示本Adapter的列表(由调用者setAdapter)
     * @param dataList
     *            列表数据, null为空列表
     */
    public DataAdapter(ListView listView, ViewHolderCreator<T> viewHolderCreator, List<T> dataList) {
        super(viewHolderCreator);
        if (dataList != null) {
            mItemDataList.addAll(dataList);
        }
    }
}
