package com.wellebex.register.v1.activity;

import com.ali.fixHelper;
import com.wellebex.ui.materialdialogs.MaterialDialog;

/**
 * Positive button of the dialog shown when a card must be bound before registering.
 */
class BindCardDialogCallback extends MaterialDialog.ButtonCallback {

    static {
        fixHelper.fixfunc(new int[]{2175, 2176});
    }

    CardTypeCallback cardTypeCallback;

    BindCardDialogCallback(CardTypeCallback cardTypeCallback) {
        this.cardTypeCallback = cardTypeCallback;
    }

    @Override
    public native void onPositive(MaterialDialog dialog);
}
