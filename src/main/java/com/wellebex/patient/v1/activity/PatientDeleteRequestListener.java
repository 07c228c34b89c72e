package com.wellebex.patient.v1.activity;

import com.wellebex.base.util.ToastUtil;
import com.wellebex.net.listener.IHttpRequestListener;

import java.util.List;

class PatientDeleteRequestListener implements IHttpRequestListener<Boolean> {
    final PatientDeleteButtonCallback outer;
    
    PatientDeleteRequestListener(PatientDeleteButtonCallback outer){
        this.outer = outer;
    }
    
    public void onSuccess(Boolean data, List<Boolean> dataList,
            String html) {
        outer.outer.this$0.cancelProgressDialog();
        outer.outer.this$0.getUserPatList();
    }

    public void onFail(String kind, String errMsg) {
        outer.outer.this$0.cancelProgressDialog();
        ToastUtil.showCustomToast(outer.outer.this$0,
                errMsg);
    }
}
