package com.wellebex.patient.v1.activity;

import com.ali.fixHelper;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.ui.materialdialogs.MaterialDialog;

/**
 * Callback for the confirm dialog; the constructor of CardDeleteRequestListener takes this class.
 */
class ReleaseConfirmButtonCallback extends MaterialDialog.ButtonCallback {
    CardDetailClickListener clickListener;

    // Method bodies are supplied at runtime by the hot-fix framework.
    static {
        fixHelper.fixfunc(new int[]{5208, 5209});
    }

    ReleaseConfirmButtonCallback(CardDetailClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        clickListener.activity.showProgressDialog(clickListener.activity);
        PatientRequestManager.deletePatientCardRes(clickListener.activity, PatientCardDetailActivity.getPcId(clickListener.activity),
                new CardDeleteRequestListener(this));
    }
}
