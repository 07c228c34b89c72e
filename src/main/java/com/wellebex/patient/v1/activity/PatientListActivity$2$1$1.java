package com.wellebex.patient.v1.activity;

import com.wellebex.base.util.ToastUtil;
import com.wellebex.net.listener.IHttpRequestListener;

import java.util.List;

class PatientListActivity$2$1$1 implements IHttpRequestListener<Boolean> {
    final PatientListActivity$2$1 outer;
    
    PatientListActivity$2$1$1(PatientListActivity$2$1 outer){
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
