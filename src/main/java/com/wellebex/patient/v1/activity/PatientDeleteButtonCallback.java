/*
 * Confirms a patient delete. A positive press shows the progress dialog and sends the delete
 * request for the patient id captured at construction. PatientDeleteRequestListener reaches the
 * activity back through the outer field.
 */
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
        outer.activity.showProgressDialog(outer.activity);
        PatientRequestManager.deletePatientRes(
                outer.activity, patId,
                new PatientDeleteRequestListener(this));
    }
}
