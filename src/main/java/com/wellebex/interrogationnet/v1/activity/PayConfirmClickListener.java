/*
 * Click handler for the pay button: it forwards each click the base listener passes on to
 * payClick, which checks the channel choice and the remaining time before starting payment.
 */
package com.wellebex.interrogationnet.v1.activity;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnClickEffectiveListener;

class PayConfirmClickListener extends OnClickEffectiveListener {

    InterrogationnetPayConfirmActivity activity;

    static {
        fixHelper.fixfunc(new int[]{630, 631});
    }

    PayConfirmClickListener(InterrogationnetPayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickEffective(View v) {
        activity.payClick();
    }
}
