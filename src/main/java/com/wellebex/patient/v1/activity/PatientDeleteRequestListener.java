/*
 * Ends the patient delete flow, and both outcomes dismiss the progress dialog first.
 */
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
        outer.outer.activity.cancelProgressDialog();
        // The list is fetched again from the server rather than having the row removed locally.
        outer.outer.activity.getUserPatList();
    }

    public void onFail(String kind, String errMsg) {
        // On failure the shown list is left unchanged and the server message is toasted.
        outer.outer.activity.cancelProgressDialog();
        ToastUtil.showCustomToast(outer.outer.activity,
                errMsg);
    }
}
