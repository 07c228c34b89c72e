/*
 * Receives the result of one notice request and carries that call's isBackground flag, so the
 * handlers know whether a progress view was shown. On success it passes the response's cate value
 * as the notice URL to doSuccessEvent, or null when the response is null. On failure it calls
 * doFailEvent.
 */
package com.wellebex.register.v1.activity;

import com.ali.fixHelper;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.system.AppointNoticeRes;

import java.util.List;

class RegNoticeActivity$2
  implements IHttpRequestListener
{
    RegNoticeActivity this$0;
    private boolean val$isBackground;

    static
    {
        fixHelper.fixfunc(new int[]{5374, 5375, 5376, 5377});
    }

    RegNoticeActivity$2(RegNoticeActivity activity, boolean isBackground)
    {
        this.this$0 = activity;
        this.val$isBackground = isBackground;
    }

    @Override
    public void onFail(String error, String msg)
    {
        RegNoticeActivity.access$3(this$0, val$isBackground);
    }

    public void onSuccess(AppointNoticeRes response, List<AppointNoticeRes> list, String msg)
    {
        RegNoticeActivity.access$2(this$0, response != null ? response.getCateValue() : null, val$isBackground);
    }

    @Override
    public void onSuccess(Object response, List list, String msg)
    {
        // The untyped callback casts and forwards to the typed overload; a response of any other
        // type would throw ClassCastException here.
        onSuccess((AppointNoticeRes) response, (List<AppointNoticeRes>) list, msg);
    }
}
