/*
 * Handles the balance query result for RechargeActivity. Both outcomes end the progress indicator
 * first. A non-null response shows the content view and fills it through initViewData, and a null
 * response shows the empty view. A failure shows the fail view with a click that reruns the query
 * through RechargeActivity.reloadRecDetail.
 */
package com.wellebex.cardrecharge.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.recharge.RechargeBalanceRes;

import java.util.List;

class RechargeBalanceListener implements IHttpRequestListener<RechargeBalanceRes>
{
    private final RechargeActivity activity;

    RechargeBalanceListener(RechargeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RechargeBalanceRes res, List<RechargeBalanceRes> resList, String html)
    {
        activity.endProgress();
        if (res != null)
        {
            activity.setViewByStatus(RechargeActivity.SUCCESS_VIEW);
            activity.initViewData(res);
        } else
        {
            activity.setViewByStatus(RechargeActivity.EMPTY_VIEW);
        }
    }

    @Override
    public void onFail(String kind, String errMsg)
    {
        activity.endProgress();
        // The view returned for FAIL_VIEW becomes the retry target; each effective click starts a
        // fresh query with its own progress indicator.
        activity.setViewByStatus(RechargeActivity.FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener()
        {
            @Override
            public void onClickEffective(View v)
            {
                RechargeActivity.reloadRecDetail(activity);
            }
        });
    }
}
