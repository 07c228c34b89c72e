package com.wellebex.patient.v1.activity;

import android.widget.ListView;

import com.ali.fixHelper;
import com.wellebex.patient.v1.adapter.PatientListForSelectAdapter;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.patient.PatientListRes;

import java.util.List;

class SelectListRequestListener implements IHttpRequestListener<PatientListRes> {
    // 字段名由运行时恢复的方法按名称访问
    PatientListForSelectActivity this$0;

    static {
        fixHelper.fixfunc(new int[]{5403, 5404, 5405, 5406});
    }
    
    SelectListRequestListener(PatientListForSelectActivity activity){
        this.this$0 = activity;
    }
    
    @Override
    public void onFail(String kind, String errMsg) {
        PatientListForSelectActivity.access$3(this$0);
        PatientListForSelectActivity.access$5(this$0, PatientListForSelectActivity.access$13())
                .setOnClickListener(new SelectListRetryClickListener(this));
    }

    @Override
    public void onSuccess(PatientListRes data,
            List<PatientListRes> dataList, String html) {
        PatientListForSelectActivity.access$3(this$0);
        PatientListForSelectActivity.access$6(this$0, dataList == null ? 0 : dataList.size());
        if (dataList == null || dataList.isEmpty()) {
            PatientListForSelectActivity.access$5(this$0, PatientListForSelectActivity.access$12());
            return;
        }
        PatientListForSelectActivity.access$5(this$0, PatientListForSelectActivity.access$4());
        PatientListForSelectActivity.access$8(this$0, new PatientListForSelectAdapter(dataList,
                PatientListForSelectActivity.access$7(this$0), PatientListForSelectActivity.access$9(this$0), this$0));
        ListView listView = PatientListForSelectActivity.access$11(this$0);
        listView.setAdapter(this$0.adapter);
        listView.setOnItemClickListener(new SelectListRowClickListener(this));
    }
}
