package com.wellebex.office.v1.fragment;

import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosOffCategoryRes;

import java.util.List;

class DeptCategoryRequestListener implements IHttpRequestListener<HosOffCategoryRes> {
    final DeptCateListFragment this$0;

    DeptCategoryRequestListener(DeptCateListFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onSuccess(HosOffCategoryRes data, List<HosOffCategoryRes> dataList, String html) {
        // Lists rejected by isListTNull show the empty view. doSuccessEvent is skipped, so parent
        // clicks stay unattached.
        if (Handler_Verify.isListTNull(dataList)) {
            this.this$0.endProgress();
            this.this$0.setViewByStatus(DeptCateListFragment.EMPTY_VIEW);
            return;
        }
        this.this$0.doSuccessEvent(dataList);
    }

    @Override
    public void onFail(String kind, String errMsg) {
        this.this$0.doFailEvent();
    }
}
