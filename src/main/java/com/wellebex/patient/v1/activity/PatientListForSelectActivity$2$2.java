package com.wellebex.patient.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class PatientListForSelectActivity$2$2 extends OnClickEffectiveListener {
    final PatientListForSelectActivity$2 outer;
    
    PatientListForSelectActivity$2$2(PatientListForSelectActivity$2 outer){
        this.outer = outer;
    }
    
    @Override
    public void onClickEffective(View v) {
        outer.this$0.loadPatList();
    }
}
