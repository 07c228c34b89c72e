/*
 * Turns the location request's outcome into the activity's status view and data. Both paths hide
 * progress first. A failure shows the fail view with a retry click, a null or empty list shows the
 * empty view, and a non-empty list shows the success view and is stored as the full list before
 * being displayed.
 */
package com.wellebex.hosnavi.v1.activity;

import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosOffLocRes;

import java.util.List;

class OffLocResListener implements IHttpRequestListener<HosOffLocRes> {
    HosOffLocActivity activity;

    OffLocResListener(HosOffLocActivity act) {
        activity = act;
    }

    @Override
    public void onFail(String kind, String errMsg) {
        HosOffLocActivity.hideProgress(activity);
        HosOffLocActivity.showViewByStatus(activity, HosOffLocActivity.failView())
                .setOnClickListener(new RetryClickListener(this));
    }

    public void onSuccess(HosOffLocRes data, List<HosOffLocRes> dataList, String html) {
        HosOffLocActivity.hideProgress(activity);
        if (dataList == null || dataList.isEmpty()) {
            HosOffLocActivity.showViewByStatus(activity, HosOffLocActivity.emptyView());
        } else {
            HosOffLocActivity.showViewByStatus(activity, HosOffLocActivity.successView());
            // Stored before display so that later text filtering starts from this list.
            HosOffLocActivity.setWholeOffLocList(activity, dataList);
            HosOffLocActivity.showDatas(activity, dataList);
        }
    }
}
