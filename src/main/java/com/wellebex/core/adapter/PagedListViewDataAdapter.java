/*
 * Shows the items of a ListPageInfo by making the adapter use that page info's own data list in
 * place of its own list.
 */
package com.wellebex.core.adapter;

/**
 * 分页列表的Adapter, 显示{@link ListPageInfo}中的数据
 */
public class PagedListViewDataAdapter<T> extends ListViewDataAdapter<T> {

    /** 以分页数据为本Adapter的数据 */
    public void setListPageInfo(ListPageInfo<T> listPageInfo) {
        mItemDataList = listPageInfo.getDataList();
    }

    /** 清空并刷新 */
    public void clearListWithNotify() {
        clearList();
    }
}
