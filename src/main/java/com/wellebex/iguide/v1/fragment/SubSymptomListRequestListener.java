/*
 * Receives the result of the part-filtered symptom query for SicknessListFragment. A null or empty
 * list stops the progress and shows the empty view here instead of calling doSuccessEvent. A
 * non-empty list goes to doSuccessEvent, and any failure, whatever its kind or message, goes to
 * doFailEvent and its retry view.
 */
package com.wellebex.iguide.v1.fragment;

import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.iguide.DiseaseSymptomsRes;

import java.util.List;

class SubSymptomListRequestListener implements IHttpRequestListener<DiseaseSymptomsRes> {
    final SicknessListFragment fragment;

    SubSymptomListRequestListener(SicknessListFragment fragment) {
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
