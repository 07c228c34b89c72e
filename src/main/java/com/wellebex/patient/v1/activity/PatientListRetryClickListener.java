/*
 * Handles a retry on the patient list fail view. It reaches the activity through the failed
 * request's listener and calls getUserPatList to fetch the list again.
 */
package com.wellebex.patient.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class PatientListRetryClickListener extends OnClickEffectiveListener {
    final PatientListRequestListener outer;

    PatientListRetryClickListener(PatientListRequestListener outer){
        this.outer = outer;
    }
    
    @Override
    public void onClickEffective(View v) {
        outer.activity.getUserPatList();
    }
}
