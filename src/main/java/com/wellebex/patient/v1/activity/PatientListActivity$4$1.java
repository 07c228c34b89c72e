package com.wellebex.patient.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class PatientListActivity$4$1 extends OnClickEffectiveListener {
    final PatientListActivity$4 outer;

    PatientListActivity$4$1(PatientListActivity$4 outer){
        this.outer = outer;
    }
    
    @Override
    public void onClickEffective(View v) {
        outer.this$0.getUserPatList();
    }
}
