package com.wellebex.iguide.v1.fragment;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

/**
 * Retry action: reruns getSymptomList, which restarts the progress and repeats whichever query
 * applies.
 */
class SicknessListFragment$5 extends OnClickEffectiveListener {
    final SicknessListFragment fragment;

    SicknessListFragment$5(SicknessListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClickEffective(View v) {
        this.fragment.getSymptomList();
    }
}
