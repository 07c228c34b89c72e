/*
 * Tracks the paging state of a list that is loaded page by page. queryFirstPage and queryNextPage
 * ask the handler for a page and raise a loading flag. The handler reports back later through
 * addRequestResult, which clears the flag and stores the page in the ListPageInfo, or through
 * loadFail, which only clears the flag. The flag stops queryNextPage from starting a second
 * request while one is still pending. A handler must be set before any query.
 */
package com.wellebex.core.adapter;

import java.util.List;

/**
 * 分页数据: 请求由{@link PagedListDataHandler#loadData}发出, 结果经{@link #addRequestResult}或{@link #loadFail}交回
 */
public class PagedListDataModel<T> {

    /** 取一页数据 */
    public interface PagedListDataHandler {
        /**
         * @param numPerPage
         *            每页条数
         * @param pageOff
         *            第几页, 从1起
         * @param isRefresh
         *            是否为第一页(刷新)
         */
        void loadData(int numPerPage, int pageOff, boolean isRefresh);
    }

    private final ListPageInfo<T> mListPageInfo;

    private PagedListDataHandler mPagedListDataHandler;

    /**
     * True from the moment a request is sent until its result or its failure is reported.
     */
    private boolean mIsLoading;

    public PagedListDataModel(int pageSize) {
        mListPageInfo = new ListPageInfo<T>(pageSize);
    }

    public void setPageListDataHandler(PagedListDataHandler handler) {
        mPagedListDataHandler = handler;
    }

    public ListPageInfo<T> getListPageInfo() {
        return mListPageInfo;
    }

    /** 取第一页(刷新) */
    public void queryFirstPage() {
        mIsLoading = true;
        // This call does not check the loading flag, so a refresh is sent even while a next-page
        // request is still pending.
        mPagedListDataHandler.loadData(mListPageInfo.getNumPerPage(), 1, true);
    }

    /** 取下一页; 正在取或没有更多时不取 */
    public void queryNextPage() {
        if (!mIsLoading && mListPageInfo.hasMore()) {
            mIsLoading = true;
            // The next page number is the current page offset plus one; for example, after page 2
            // has been added, this asks for page 3.
            mPagedListDataHandler.loadData(mListPageInfo.getNumPerPage(), mListPageInfo.getPageOff() + 1, false);
        }
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    /**
     * 交回取到的一页
     * 
     * @param total
     *            总条数
     * @param isRefresh
     *            为第一页时先清空已有的数据
     */
    public void addRequestResult(List<T> list, int total, boolean isRefresh) {
        mIsLoading = false;
        mListPageInfo.addPage(list, total, isRefresh);
    }

    /** 取失败: 已有的数据与页数不变 */
    public void loadFail() {
        // Only the flag changes, so a later queryNextPage asks for the same page again.
        mIsLoading = false;
    }

    public boolean hasMore() {
        return mListPageInfo.hasMore();
    }

    public boolean isEmpty() {
        return mListPageInfo.getDataList().isEmpty();
    }

    /** 从第一页重新开始 */
    public void reset() {
        mListPageInfo.reset();
    }
}
