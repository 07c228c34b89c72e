/*
 * Routes the parent category response for OfficeCateListFragment. A usable list goes to
 * doSuccessEvent, a flagged list goes to the empty view, and failures go to doFailEvent.
 */
package com.wellebex.office.v1.fragment;

import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosOffCategoryRes;

import java.util.List;

class OfficeCategoryRequestListener implements IHttpRequestListener<HosOffCategoryRes> {
    final OfficeCateListFragment fragment;

    OfficeCategoryRequestListener(OfficeCateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HosOffCategoryRes data, List<HosOffCategoryRes> dataList, String queryKey) {
        // Only a list that Handler_Verify.isListTNull does not flag reaches doSuccessEvent.
        // Otherwise progress ends and EMPTY_VIEW is shown.
        if (!Handler_Verify.isListTNull(dataList)) {
            fragment.doSuccessEvent(dataList);
        } else {
            fragment.endProgress();
            fragment.setViewByStatus(OfficeCateListFragment.EMPTY_VIEW);
        }
    }

    @Override
    public void onFail(String errorNo, String errorInfo) {
        // errorNo and errorInfo are dropped, so the fragment's failure view shows no server
        // message.
        fragment.doFailEvent();
    }
}
