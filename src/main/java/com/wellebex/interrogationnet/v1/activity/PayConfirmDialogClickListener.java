/*
 * Button handler for the unpaid-status dialog. It reaches the pay screen through the request
 * listener that showed the dialog and starts another delayed status check, so the user can check
 * repeatedly.
 */
package com.wellebex.interrogationnet.v1.activity;

import android.view.View;

import com.ali.fixHelper;

class PayConfirmDialogClickListener implements View.OnClickListener {
    PayConfirmRequestListener listener;

    static {
        fixHelper.fixfunc(new int[]{3086, 3087});
    }

    PayConfirmDialogClickListener(PayConfirmRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // 再查一次支付结果
        listener.activity.checkStatus();
    }
}
