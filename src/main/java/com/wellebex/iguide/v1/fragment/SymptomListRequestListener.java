package com.wellebex.iguide.v1.fragment;

import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.iguide.DiseaseSymptomsRes;

import java.util.List;

/**
 * Callback for the unfiltered query, handled like SubSymptomListRequestListener. Empty results show the
 * empty view, and failures show the retry view.
 */
class SymptomListRequestListener implements IHttpRequestListener<DiseaseSymptomsRes> {
    final SicknessListFragment fragment;

    SymptomListRequestListener(SicknessListFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(DiseaseSymptomsRes data, List<DiseaseSymptomsRes> dataList, String html) {
        if (Handler_Verify.isListTNull(dataList)) {
            this.fragment.endProgress();
            this.fragment.setViewByStatus(SicknessListFragment.EMPTY_VIEW);
            return;
        }
        this.fragment.doSuccessEvent(dataList);
    }

    public void onFail(String kind, String errMsg) {
        this.fragment.doFailEvent();
    }
}
