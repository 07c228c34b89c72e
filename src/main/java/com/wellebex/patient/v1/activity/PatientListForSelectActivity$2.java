package com.wellebex.patient.v1.activity;

import com.ali.fixHelper;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.patient.PatientListRes;

import java.util.List;

class PatientListForSelectActivity$2 implements IHttpRequestListener<PatientListRes> {
    // 字段名由运行时恢复的方法按名称访问
    PatientListForSelectActivity this$0;

    static {
        fixHelper.fixfunc(new int[]{5403, 5404, 5405, 5406});
    }
    
    PatientListForSelectActivity$2(PatientListForSelectActivity activity){
        this.this$0 = activity;
    }
    
    @Override
    public native void onFail(String kind, String errMsg);

    @Override
    public native void onSuccess(PatientListRes data,
            List<PatientListRes> dataList, String html);
}
