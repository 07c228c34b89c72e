/*
 * Handles the response to one page load started by MyRegListActivity.loadData, and remembers
 * whether that load was a refresh and which scroll position to restore. Both outcomes re-enable
 * the patient spinner, reattach the item click listener and tell the list whether it is empty and
 * has more pages.
 */
package com.wellebex.register.v1.activity;

import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.register.RegisterPageListRes;

import java.util.List;

class MyRegPageRequestListener implements IHttpRequestListener<RegisterPageListRes> {
    final MyRegListActivity activity;
    private final boolean isRefresh;
    private final int scrollPos;
    private final int scrollTop;

    MyRegPageRequestListener(MyRegListActivity activity, boolean isRefresh, int scrollPos, int scrollTop) {
        this.activity = activity;
        this.isRefresh = isRefresh;
        this.scrollPos = scrollPos;
        this.scrollTop = scrollTop;
    }

    @Override
    public void onSuccess(RegisterPageListRes datas, List<RegisterPageListRes> dataList, String responseString) {
        // Each success builds and sets a new adapter that shares the model's page info, so the
        // list is redrawn from all data held by the model. Setting an adapter returns a ListView
        // to the top, which is why a load-more restores scrollPos and scrollTop at the end.
        activity.myRegPatSpn.setEnabled(true);
        activity.mAdapter = new PagedListViewDataAdapter<>();
        activity.mAdapter.setViewHolderCreator(new MyRegViewHolderCreator(this));
        activity.mAdapter.setListPageInfo(activity.pageListDataModel.getListPageInfo());
        activity.myRegLvList.setAdapter(activity.mAdapter);
        // A null body is recorded in the paging model as a failed load.
        if (datas != null) {
            activity.pageListDataModel.addRequestResult(datas.getList(), datas.getTotal(), isRefresh);
            activity.mAdapter.notifyDataSetChanged();
        } else {
            activity.pageListDataModel.loadFail();
        }
        activity.myRegLvList.setOnItemClickListener(activity.listItemOnClickListener);
        activity.myRegLvList.loadMoreFinish(activity.pageListDataModel.isEmpty(), activity.pageListDataModel.hasMore());
        if (!isRefresh)
            activity.myRegLv.setSelectionFromTop(scrollPos, scrollTop);
    }

    @Override
    public void onFail(String errorNo, String errorMessage) {
        activity.myRegPatSpn.setEnabled(true);
        // On failure, an adapter is created only if none exists yet, so rows already shown stay in
        // place.
        if (activity.mAdapter == null) {
            activity.mAdapter = new PagedListViewDataAdapter<>();
            activity.myRegLvList.setAdapter(activity.mAdapter);
        }
        activity.pageListDataModel.loadFail();
        activity.myRegLvList.setOnItemClickListener(activity.listItemOnClickListener);
        activity.myRegLvList.loadMoreFinish(activity.pageListDataModel.isEmpty(), activity.pageListDataModel.hasMore());
    }
}
