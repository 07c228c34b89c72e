/*
 * Click handler for the schedule list's failure view; it reruns DocSchFragment.loadDocSchList,
 * whose in-flight guard ignores taps made while a request runs.
 */
package com.wellebex.doctor.v1.fragment;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class ReloadClickListener extends OnClickEffectiveListener {
    final DocSchFragment fragment;

    ReloadClickListener(DocSchFragment docSchFragment) {
        fragment = docSchFragment;
    }

    @Override
    public void onClickEffective(View view) {
        fragment.loadDocSchList();
    }
}
