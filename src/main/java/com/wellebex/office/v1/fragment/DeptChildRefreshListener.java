/*
 * Reloads the clinic list for the selected parent category when the child list is pulled to
 * refresh. It passes itself to ClinicListRequestListener so that the response can reach the
 * fragment.
 */
package com.wellebex.office.v1.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.wellebex.netbus.v1.request.HosRequestManager;

class DeptChildRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final DeptCateListFragment fragment;

    DeptChildRefreshListener(DeptCateListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The second request argument is always null. The area id and the selected category's value
     * follow it.
     */
    @Override
    public void onRefresh() {
        // 刷新期间禁止切换父列表
        this.fragment.offParentLv.setOnItemClickListener(null);
        // Needs a loaded parentOffList with currentParentPosition in range. Area ids 0 and -1 are
        // sent as null.
        HosRequestManager.getOffClinicListRes(this.fragment.mParent, null,
                this.fragment.hosAreaId != 0L && this.fragment.hosAreaId != -1L ? Long.valueOf(this.fragment.hosAreaId) : null,
                this.fragment.parentOffList.get(this.fragment.currentParentPosition).getCateValue(),
                new ClinicListRequestListener(this));
    }
}
