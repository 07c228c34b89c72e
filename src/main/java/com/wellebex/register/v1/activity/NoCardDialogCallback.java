/*
 * Positive button of the optional-card prompt: it submits at once, and because pcId is still 0,
 * submitReg sends a null card id.
 */
package com.wellebex.register.v1.activity;

import com.ali.fixHelper;
import com.wellebex.ui.materialdialogs.MaterialDialog;

class NoCardDialogCallback extends MaterialDialog.ButtonCallback {

    static {
        fixHelper.fixfunc(new int[]{2208, 2209});
    }

    CardTypeCallback cardTypeCallback;

    NoCardDialogCallback(CardTypeCallback cardTypeCallback) {
        this.cardTypeCallback = cardTypeCallback;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // 不绑卡, 直接挂号
        cardTypeCallback.listener.activity.submitReg();
    }
}
