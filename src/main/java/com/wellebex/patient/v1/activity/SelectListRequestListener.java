/*
 * Loads the patient list for PatientListForSelectActivity. Both outcomes end the progress view,
 * and a failure makes the fail view retry through SelectListRetryClickListener. On success the
 * list size is stored first for the add button's limit check. An empty result then shows the empty
 * view; otherwise a new adapter is built with the bind-card flag and current patient id and set on
 * the list.
 */
package com.wellebex.patient.v1.activity;

import android.widget.ListView;

import com.ali.fixHelper;
import com.wellebex.patient.v1.adapter.PatientListForSelectAdapter;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.patient.PatientListRes;

import java.util.List;

class SelectListRequestListener implements IHttpRequestListener<PatientListRes> {
    PatientListForSelectActivity activity;

    static {
        fixHelper.fixfunc(new int[]{5403, 5404, 5405, 5406});
    }
    
    SelectListRequestListener(PatientListForSelectActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onFail(String kind, String errMsg) {
        PatientListForSelectActivity.doEndProgress(activity);
        PatientListForSelectActivity.doSetViewByStatus(activity, PatientListForSelectActivity.getFailViewStatus())
                .setOnClickListener(new SelectListRetryClickListener(this));
    }

    @Override
    public void onSuccess(PatientListRes data,
            List<PatientListRes> dataList, String html) {
        PatientListForSelectActivity.doEndProgress(activity);
        // A null list stores 0. The size is saved before the empty check, so an empty result also
        // resets the count.
        PatientListForSelectActivity.setListSize(activity, dataList == null ? 0 : dataList.size());
        if (dataList == null || dataList.isEmpty()) {
            PatientListForSelectActivity.doSetViewByStatus(activity, PatientListForSelectActivity.getEmptyViewStatus());
            return;
        }
        PatientListForSelectActivity.doSetViewByStatus(activity, PatientListForSelectActivity.getSuccessViewStatus());
        PatientListForSelectActivity.setAdapter(activity, new PatientListForSelectAdapter(dataList,
                PatientListForSelectActivity.getIsNeedBindPatCard(activity), PatientListForSelectActivity.getCurPatId(activity), activity));
        ListView listView = PatientListForSelectActivity.getListView(activity);
        // activity.adapter is read right after setAdapter, so that helper must have stored the new
        // adapter in this field.
        listView.setAdapter(activity.adapter);
        // Row clicks go to SelectListRowClickListener, which receives this listener so it can
        // reach the activity.
        listView.setOnItemClickListener(new SelectListRowClickListener(this));
    }
}
