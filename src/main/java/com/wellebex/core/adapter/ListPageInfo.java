/*
 * Tracks paged loading. addPage appends each fetched page and advances pageOff, and a refresh
 * first clears the data so counting restarts at page 1. reset only rewinds the counters, so
 * existing rows stay until the next first page replaces them.
 */
package com.wellebex.core.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表的状态: 已取到的数据、每页条数、已取到第几页(从1起, 0为还没有)、是否还有下一页
 */
public class ListPageInfo<T> {

    private final List<T> dataList = new ArrayList<T>();

    private final int numPerPage;

    private int pageOff;

    private boolean hasMore = true;

    public ListPageInfo(int numPerPage) {
        this.numPerPage = numPerPage;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getNumPerPage() {
        return numPerPage;
    }

    public int getPageOff() {
        return pageOff;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * 加入取到的一页
     * 
     * @param isRefresh
     *            为第一页: 先清空已有的数据
     */
    void addPage(List<T> list, int total, boolean isRefresh) {
        if (isRefresh) {
            dataList.clear();
            pageOff = 0;
        }
        pageOff++;
        // Example with total 25 and 10 per page: after pages 1 and 2 the size is 20, so hasMore
        // stays true. Page 3 adds 5 more, 25 is not below 25, and hasMore becomes false.
        if (list != null) {
            dataList.addAll(list);
        }
        // 本页为空时也不再取下一页
        hasMore = list != null && !list.isEmpty() && dataList.size() < total;
    }

    /** 从头开始分页, 已有的数据留到第一页取到时再换掉 */
    void reset() {
        pageOff = 0;
        hasMore = true;
    }
}
