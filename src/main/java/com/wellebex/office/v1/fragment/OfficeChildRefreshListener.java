/*
 * Fetches the department list for the selected category when the right-hand list refreshes, and
 * blocks category clicks until the response arrives.
 */
package com.wellebex.office.v1.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.wellebex.netbus.v1.request.HosRequestManager;

class OfficeChildRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OfficeCateListFragment fragment;

    OfficeChildRefreshListener(OfficeCateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.offParentLv.setOnItemClickListener(null);
        // Needs parentOffList to hold an entry at currentParentPosition; an area of 0 or -1 is
        // sent as null.
        HosRequestManager.getOffListRes(fragment.mParent, fragment.hosAreaId == 0 || fragment.hosAreaId == -1 ? null : fragment.hosAreaId, null, fragment.parentOffList
                .get(fragment.currentParentPosition).getCateValue(), new OfficeListRequestListener(this));
    }
}
