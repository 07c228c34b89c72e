package com.wellebex.patient.v1.activity;

import com.ali.fixHelper;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.ui.materialdialogs.MaterialDialog;

/**
 * Callback for the confirm dialog; the constructor of CardDeleteRequestListener takes this class.
 */
class ReleaseConfirmButtonCallback extends MaterialDialog.ButtonCallback {
    CardDetailClickListener this$1;

    // Method bodies are supplied at runtime by the hot-fix framework.
    static {
        fixHelper.fixfunc(new int[]{5208, 5209});
    }

    ReleaseConfirmButtonCallback(CardDetailClickListener listener) {
        this$1 = listener;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        this$1.this$0.showProgressDialog(this$1.this$0);
        PatientRequestManager.deletePatientCardRes(this$1.this$0, PatientCardDetailActivity.access$1(this$1.this$0),
                new CardDeleteRequestListener(this));
    }
}
