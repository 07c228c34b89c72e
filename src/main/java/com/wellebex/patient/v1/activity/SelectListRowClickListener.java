/*
 * Row click handler for the patient selection list. A row holding a PatientListRes marks that row
 * as selected in the activity's adapter. It then returns the record to the caller under the
 * "patientDetail" extra with RESULT_OK and closes the activity.
 */
package com.wellebex.patient.v1.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.netbus.v1.response.patient.PatientListRes;

class SelectListRowClickListener extends OnItemClickEffectiveListener {
    final SelectListRequestListener outer;
    
    SelectListRowClickListener(SelectListRequestListener outer){
        this.outer = outer;
    }
    
    @Override
    public void onItemClickEffective(@SuppressWarnings("rawtypes") AdapterView<?> parent, View v,
            int position, long id) {
        Object o = parent.getItemAtPosition(position);
        PatientListRes patientInfo = null;
        if ((o instanceof PatientListRes)) {
            patientInfo = (PatientListRes) o;
        } else {
            // Rows of any other type, null included, are ignored and the activity stays open.
            return;
        }
        outer.activity.adapter.setSelectedPositiion(position);
        Intent intent = new Intent();
        intent.putExtra("patientDetail", patientInfo);
        outer.activity.setResult(Activity.RESULT_OK, intent);
        outer.activity.finish();
    }
}
