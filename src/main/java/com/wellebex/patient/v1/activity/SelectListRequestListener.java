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
        PatientListForSelectActivity.access$3(activity);
        PatientListForSelectActivity.access$5(activity, PatientListForSelectActivity.access$13())
                .setOnClickListener(new SelectListRetryClickListener(this));
    }

    @Override
    public void onSuccess(PatientListRes data,
            List<PatientListRes> dataList, String html) {
        PatientListForSelectActivity.access$3(activity);
        PatientListForSelectActivity.access$6(activity, dataList == null ? 0 : dataList.size());
        if (dataList == null || dataList.isEmpty()) {
            PatientListForSelectActivity.access$5(activity, PatientListForSelectActivity.access$12());
            return;
        }
        PatientListForSelectActivity.access$5(activity, PatientListForSelectActivity.access$4());
        PatientListForSelectActivity.access$8(activity, new PatientListForSelectAdapter(dataList,
                PatientListForSelectActivity.access$7(activity), PatientListForSelectActivity.access$9(activity), activity));
        ListView listView = PatientListForSelectActivity.access$11(activity);
        listView.setAdapter(activity.adapter);
        listView.setOnItemClickListener(new SelectListRowClickListener(this));
    }
}
