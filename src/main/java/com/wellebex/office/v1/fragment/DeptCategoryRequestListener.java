/*
 * Handles the parent category response for DeptCateListFragment. A usable list goes to
 * doSuccessEvent, a list flagged by Handler_Verify.isListTNull ends progress and shows EMPTY_VIEW,
 * and any failure goes to doFailEvent.
 */
package com.wellebex.office.v1.fragment;

import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosOffCategoryRes;

import java.util.List;

class DeptCategoryRequestListener implements IHttpRequestListener<HosOffCategoryRes> {
    final DeptCateListFragment fragment;

    DeptCategoryRequestListener(DeptCateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HosOffCategoryRes data, List<HosOffCategoryRes> dataList, String html) {
        // Lists rejected by isListTNull show the empty view. doSuccessEvent is skipped, so parent
        // clicks stay unattached.
        if (Handler_Verify.isListTNull(dataList)) {
            this.fragment.endProgress();
            this.fragment.setViewByStatus(DeptCateListFragment.EMPTY_VIEW);
            return;
        }
        this.fragment.doSuccessEvent(dataList);
    }

    @Override
    public void onFail(String kind, String errMsg) {
        // The failure kind and message are not passed on, so doFailEvent alone decides what the
        // fragment shows.
        this.fragment.doFailEvent();
    }
}
