/*
 * Retry action for the location search's fail view: a click sends the location request again
 * through the activity held by the OffLocResListener that created this listener.
 */
package com.wellebex.hosnavi.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class RetryClickListener extends OnClickEffectiveListener {

    final OffLocResListener listener;

    RetryClickListener(OffLocResListener lis) {
        listener = lis;
    }

    @Override
    public void onClickEffective(View v) {
        listener.activity.getHosNaviOffLocRes();
    }
}
