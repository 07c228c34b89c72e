/*
 * Handles the hospital-area list request started by loadHosAreaList. Both outcomes close the
 * progress dialog. On failure it shows the message as a toast and leaves the cached list null, so
 * the next button click requests again. On success it stores the list and moves straight on to
 * selectHosArea.
 */
package com.wellebex.register.v1.activity;

import com.ali.fixHelper;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosAreaListRes;

import java.util.ArrayList;
import java.util.List;

class RegNoticeActivity$4
  implements IHttpRequestListener
{
    RegNoticeActivity this$0;

    static
    {
        fixHelper.fixfunc(new int[]{3711, 3712, 3713, 3714});
    }

    RegNoticeActivity$4(RegNoticeActivity activity)
    {
        this.this$0 = activity;
    }

    @Override
    public void onFail(String error, String msg)
    {
        this$0.cancelProgressDialog();
        ToastUtil.showCustomToast(this$0, msg);
    }

    public void onSuccess(HosAreaListRes response, List<HosAreaListRes> list, String msg)
    {
        this$0.cancelProgressDialog();
        // 空列表也记下, 之后不再请求
        RegNoticeActivity.access$6(this$0, list == null ? new ArrayList<HosAreaListRes>() : new ArrayList<HosAreaListRes>(list));
        RegNoticeActivity.access$7(this$0);
    }

    @Override
    public void onSuccess(Object response, List list, String msg)
    {
        onSuccess((HosAreaListRes) response, (List<HosAreaListRes>) list, msg);
    }
}
