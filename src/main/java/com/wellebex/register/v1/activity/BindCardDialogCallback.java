/*
 * Button handler for the prompt shown when registration requires a visit card and the current
 * patient has none. The positive button opens the add-card page for the patient chosen on the
 * confirm page. Only onPositive is overridden, so the other buttons get no action here.
 */
package com.wellebex.register.v1.activity;

import com.ali.fixHelper;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.ui.materialdialogs.MaterialDialog;

class BindCardDialogCallback extends MaterialDialog.ButtonCallback {

    static {
        fixHelper.fixfunc(new int[]{2175, 2176});
    }

    CardTypeCallback cardTypeCallback;

    BindCardDialogCallback(CardTypeCallback cardTypeCallback) {
        this.cardTypeCallback = cardTypeCallback;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // 去为当前就诊人绑定就诊卡, 绑好后本页刷新就诊卡
        BaseJSONObject param = new BaseJSONObject();
        param.put("patientId", cardTypeCallback.listener.activity.patId);
        cardTypeCallback.listener.activity.openNewActivity(PatientActionContants.ACTION_PATIENT_CARD_ADD_V1.val(), param);
    }
}
