/*
 * Retry action for SicknessListFragment: a click re-runs getSymptomList, which restarts the
 * progress and repeats the same filtered or unfiltered query.
 */
package com.wellebex.iguide.v1.fragment;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class SymptomListRetryClickListener extends OnClickEffectiveListener {
    final SicknessListFragment fragment;

    SymptomListRetryClickListener(SicknessListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClickEffective(View v) {
        this.fragment.getSymptomList();
    }
}
