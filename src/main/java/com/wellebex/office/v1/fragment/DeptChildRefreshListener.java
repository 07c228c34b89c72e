package com.wellebex.office.v1.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.hos.HosOffCategoryRes;

class DeptChildRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final DeptCateListFragment this$0;

    DeptChildRefreshListener(DeptCateListFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onRefresh() {
        // 刷新期间禁止切换父列表
        this.this$0.offParentLv.setOnItemClickListener(null);
        // Needs a loaded parentOffList with currentParentPosition in range. Area ids 0 and -1 are
        // sent as null.
        HosRequestManager.getOffClinicListRes(this.this$0.mParent, null,
                this.this$0.hosAreaId != 0L && this.this$0.hosAreaId != -1L ? Long.valueOf(this.this$0.hosAreaId) : null,
                ((HosOffCategoryRes) this.this$0.parentOffList.get(this.this$0.currentParentPosition)).getCateValue(),
                new ClinicListRequestListener(this));
    }
}
