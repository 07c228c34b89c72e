/*
 * Handles the history-detail response for one SelfpayHistroyDetailFragment, and each callback
 * first ends that fragment's progress. Non-null data shows the success view and is passed to
 * displaySuccessView, while null data shows the empty view. On failure the fail view is shown and
 * gets a retry click listener that sends the request again.
 */
package com.wellebex.selfpay.v1.fragment;

import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.selfpay.SelfpayHisDetailRes;

import java.util.List;

/**
 * 缴费历史详情请求回调
 */
class HisDetailRequestListener implements IHttpRequestListener<SelfpayHisDetailRes> {

    /**
     * Also read by HisDetailRetryClickListener to reach the fragment.
     */
    final SelfpayHistroyDetailFragment fragment;

    HisDetailRequestListener(SelfpayHistroyDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SelfpayHisDetailRes data, List<SelfpayHisDetailRes> list, String html)
    {
        fragment.endProgress();
        if (data != null)
        {
            fragment.setViewByStatus(SelfpayHistroyDetailFragment.SUCCESS_VIEW);
            fragment.displaySuccessView(data);
        } else
        {
            fragment.setViewByStatus(SelfpayHistroyDetailFragment.EMPTY_VIEW);
        }
    }

    @Override
    public void onFail(String kind, String errMsg)
    {
        fragment.endProgress();
        fragment.setViewByStatus(SelfpayHistroyDetailFragment.FAIL_VIEW)
                .setOnClickListener(new HisDetailRetryClickListener(this));
    }
}
