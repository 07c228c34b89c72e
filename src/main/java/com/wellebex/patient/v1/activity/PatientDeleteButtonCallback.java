package com.wellebex.patient.v1.activity;

import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.ui.materialdialogs.MaterialDialog;

class PatientDeleteButtonCallback extends MaterialDialog.ButtonCallback {
    private final long patId;
    final PatientListRowLongClickListener outer;
    
    PatientDeleteButtonCallback(PatientListRowLongClickListener outer,long patId){
        this.outer = outer;
        this.patId = patId;
    }
    
    @Override
    public void onPositive(MaterialDialog dialog) {
        outer.this$0.showProgressDialog(outer.this$0);
        PatientRequestManager.deletePatientRes(
                outer.this$0, patId,
                new PatientDeleteRequestListener(this));
    }
}
