/*
 * Receives the detail request result for RegDetailActivity and picks which state view it shows.
 * Both callbacks end the progress first. On success, non-null data shows the content view and
 * calls showRegInfo, and null data shows the empty view. On failure the error code "400702000"
 * also maps to the empty view, and any other failure shows the fail view with a click listener
 * that reloads through RegDetailActivity.reloadRegDetail.
 */
package com.wellebex.register.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.register.RegisterDetailRes;

import java.util.List;

class RegDetailResultListener implements IHttpRequestListener<RegisterDetailRes> {
    final RegDetailActivity activity;

    RegDetailResultListener(RegDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RegisterDetailRes data, List<RegisterDetailRes> dataList, String rawData) {
        activity.endProgress();
        if (data != null) {
            activity.setViewByStatus(RegDetailActivity.SUCCESS_VIEW);
            activity.showRegInfo(data);
        } else {
            activity.setViewByStatus(RegDetailActivity.EMPTY_VIEW);
        }
    }

    @Override
    public void onFail(String errNo, String errMsg) {
        activity.endProgress();
        // Calling equals on the literal gives false rather than a NullPointerException when errNo
        // is null.
        if ("400702000".equals(errNo)) {
            activity.setViewByStatus(RegDetailActivity.EMPTY_VIEW);
        } else {
            activity.setViewByStatus(RegDetailActivity.FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    RegDetailActivity.reloadRegDetail(activity);
                }
            });
        }
    }
}
