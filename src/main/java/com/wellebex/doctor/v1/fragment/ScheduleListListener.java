/*
 * Receives the schedule list response for DocSchFragment, ends its loading state and picks the
 * success, empty or failure view.
 */
package com.wellebex.doctor.v1.fragment;

import com.wellebex.core.util.Handler_Verify;
import com.wellebex.doctor.v1.event.DocClinicLoadEvent;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.schedule.ScheduleListRes;

import de.greenrobot.event.EventBus;

import java.util.List;

class ScheduleListListener implements IHttpRequestListener<ScheduleListRes> {
    final DocSchFragment fragment;

    ScheduleListListener(DocSchFragment docSchFragment) {
        fragment = docSchFragment;
    }

    @Override
    public void onSuccess(ScheduleListRes data, List<ScheduleListRes> listData, String xmlData) {
        // The flag is cleared and DocClinicLoadEvent(false) is posted on both outcomes, pairing
        // with the true event sent when loadDocSchList started. Lists that
        // Handler_Verify.isListTNull flags go to the empty view.
        fragment.isListLoading = false;
        EventBus.getDefault().post(new DocClinicLoadEvent(false));
        if (Handler_Verify.isListTNull(listData)) {
            fragment.doEmptyEvent();
        } else {
            fragment.doSucccessEvent(listData);
        }

    }

    @Override
    public void onFail(String code, String message) {
        fragment.isListLoading = false;
        EventBus.getDefault().post(new DocClinicLoadEvent(false));
        fragment.doFailEvent();
    }
}
