/*
 * Click handler that, as a retry, asks the activity held by the owning SelectListRequestListener
 * to load the patient list again.
 */
package com.wellebex.patient.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class SelectListRetryClickListener extends OnClickEffectiveListener {
    final SelectListRequestListener outer;
    
    SelectListRetryClickListener(SelectListRequestListener outer){
        this.outer = outer;
    }
    
    @Override
    public void onClickEffective(View v) {
        outer.activity.loadPatList();
    }
}
