/*
 * Adapts the area-list request callback to HosNaviActivity: a success passes only the returned
 * list on to doSuccessEvent, and a failure, whatever its kind or message, goes to doFailEvent.
 */
package com.wellebex.hosnavi.v1.activity;

import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosAreaListRes;

import java.util.List;

class HosAreaListListener implements IHttpRequestListener<HosAreaListRes> {
    final HosNaviActivity activity;

    HosAreaListListener(HosNaviActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(HosAreaListRes data, List<HosAreaListRes> arrayList, String html) {
        activity.doSuccessEvent(arrayList);
    }

    @Override
    public void onFail(String kind, String errMsg) {
        activity.doFailEvent();
    }
}
