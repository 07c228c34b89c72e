/*
 * Retry action for HosNaviActivity's failure dialog: a click that OnClickEffectiveListener lets
 * through reloads the area list.
 */
package com.wellebex.hosnavi.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class ReloadClickListener extends OnClickEffectiveListener {
    final HosNaviActivity activity;

    ReloadClickListener(HosNaviActivity act) {
        activity = act;
    }

    @Override
    public void onClickEffective(View v) {
        activity.loadHosAreaList();
    }
}
