package com.wellebex.register.v1.activity;

import com.ali.fixHelper;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosAreaListRes;

import java.util.List;

class RegNoticeActivity$4
  implements IHttpRequestListener
{
    /**
     * Activity that opened a progress dialog in loadHosAreaList before starting this request.
     */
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
    public native void onFail(String error, String msg);

    public native void onSuccess(HosAreaListRes response, List<HosAreaListRes> list, String msg);

    @Override
    public native void onSuccess(Object response, List list, String msg);
}
