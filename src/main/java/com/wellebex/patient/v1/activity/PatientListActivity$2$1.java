package com.wellebex.patient.v1.activity;

import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.ui.materialdialogs.MaterialDialog;

class PatientListActivity$2$1 extends MaterialDialog.ButtonCallback {
    private final long patId;
    final PatientListActivity$2 outer;
    
    PatientListActivity$2$1(PatientListActivity$2 outer,long patId){
        this.outer = outer;
        this.patId = patId;
    }
    
    @Override
    public void onPositive(MaterialDialog dialog) {
        outer.this$0.showProgressDialog(outer.this$0);
        PatientRequestManager.deletePatientRes(
                outer.this$0, patId,
                new PatientListActivity$2$1$1(this));
    }
}
