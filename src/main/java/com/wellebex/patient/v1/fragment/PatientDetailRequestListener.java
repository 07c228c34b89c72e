/*
 * Handles the patient-detail response for a PatientSelectFragment. On success it fills the
 * fragment's selected patient only while the name view is still blank. On failure it logs the
 * message at debug level.
 */
package com.wellebex.patient.v1.fragment;

import com.wellebex.core.app.Ioc;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.patient.PatientDetailRes;

import java.util.List;

class PatientDetailRequestListener implements IHttpRequestListener<PatientDetailRes> {

    final PatientSelectFragment fragment;

    /**
     * 查询患者信息回调处理
     * @param f
     */
    PatientDetailRequestListener(PatientSelectFragment f) {
        fragment = f;
    }

    @Override
    public void onSuccess(PatientDetailRes data, List<PatientDetailRes> list, String html) {
        // A blank name means no patient is chosen yet, so a selection already shown from the
        // intent or the list screen is not overwritten.
        if (Handler_String.isBlank(String.valueOf(fragment.patSelectTvName.getText()))) {
            fragment.setPatientInfo(data);
        }
    }

    @Override
    public void onFail(String kind, String msg) {
        Ioc.getIoc().getLogger().d(msg);
    }

}
