package com.wellebex.office.v1.fragment;

import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosClinicListRes;

import java.util.List;

class ClinicListRequestListener implements IHttpRequestListener<HosClinicListRes> {
    final DeptChildRefreshListener this$1;

    ClinicListRequestListener(DeptChildRefreshListener refreshListener) {
        this.this$1 = refreshListener;
    }

    @Override
    public void onSuccess(HosClinicListRes data, List<HosClinicListRes> dataList, String html) {
        this.this$1.this$0.childAdapter.refreshDataList(dataList);
        // Stored under currentParentPosition, which cannot change while parent clicks are disabled
        // during the request.
        this.this$1.this$0.childListGroup.put(this.this$1.this$0.currentParentPosition, dataList);
        this.this$1.this$0.offChildLv.stopRefreshing();
        this.this$1.this$0.offParentLv.setOnItemClickListener(this.this$1.this$0.parentListItemClickListener);
    }

    @Override
    public void onFail(String kind, String errMsg) {
        this.this$1.this$0.offChildLv.stopRefreshing();
        // Both outcomes restore parent clicks; otherwise the category list would stay unclickable.
        this.this$1.this$0.offParentLv.setOnItemClickListener(this.this$1.this$0.parentListItemClickListener);
    }
}
