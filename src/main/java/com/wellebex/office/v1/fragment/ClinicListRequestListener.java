/*
 * Handles the result of loading one category's clinics. On success it fills the child adapter,
 * caches the list under the current parent position and stops the refresh indicator. Both outcomes
 * reattach the parent click listener.
 */
package com.wellebex.office.v1.fragment;

import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosClinicListRes;

import java.util.List;

class ClinicListRequestListener implements IHttpRequestListener<HosClinicListRes> {
    final DeptChildRefreshListener refreshListener;

    ClinicListRequestListener(DeptChildRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onSuccess(HosClinicListRes data, List<HosClinicListRes> dataList, String html) {
        // Shows the newly loaded clinics in the right-hand column.
        this.refreshListener.fragment.childAdapter.refreshDataList(dataList);
        // Stored under currentParentPosition, which cannot change while parent clicks are disabled
        // during the request.
        this.refreshListener.fragment.childListGroup.put(this.refreshListener.fragment.currentParentPosition, dataList);
        // Ends the pull-to-refresh indicator.
        this.refreshListener.fragment.offChildLv.stopRefreshing();
        this.refreshListener.fragment.offParentLv.setOnItemClickListener(this.refreshListener.fragment.parentListItemClickListener);
    }

    @Override
    public void onFail(String kind, String errMsg) {
        // On failure the cache and the adapter are left untouched, so the earlier child list stays
        // on screen.
        this.refreshListener.fragment.offChildLv.stopRefreshing();
        // Both outcomes restore parent clicks; otherwise the category list would stay unclickable.
        this.refreshListener.fragment.offParentLv.setOnItemClickListener(this.refreshListener.fragment.parentListItemClickListener);
    }
}
