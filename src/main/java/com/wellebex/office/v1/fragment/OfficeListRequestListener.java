/*
 * Handles the department list response for a category refresh. On success it shows and caches the
 * list, and in both outcomes it stops the refresh indicator and restores category clicks.
 */
package com.wellebex.office.v1.fragment;

import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosOffListRes;

import java.util.List;

class OfficeListRequestListener implements IHttpRequestListener<HosOffListRes> {
    final OfficeChildRefreshListener refreshListener;

    OfficeListRequestListener(OfficeChildRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onSuccess(HosOffListRes data, List<HosOffListRes> dataList, String queryKey) {
        refreshListener.fragment.childAdapter.refreshDataList(dataList);
        // Cached under the current position; since category clicks were off during the request,
        // this is the position the request was made for.
        refreshListener.fragment.childListGroup.put(refreshListener.fragment.currentParentPosition, dataList);
        refreshListener.fragment.offChildLv.stopRefreshing();
        refreshListener.fragment.offParentLv.setOnItemClickListener(refreshListener.fragment.parentListItemClickListener);
    }

    @Override
    public void onFail(String errorNo, String errorInfo) {
        // Nothing is cached on failure, so selecting this category again triggers a new request.
        refreshListener.fragment.offChildLv.stopRefreshing();
        refreshListener.fragment.offParentLv.setOnItemClickListener(refreshListener.fragment.parentListItemClickListener);
    }
}
