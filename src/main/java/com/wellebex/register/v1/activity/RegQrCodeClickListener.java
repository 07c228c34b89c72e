/*
 * Opens the QR code page for an appointment when the toolbar button is tapped, passing the take
 * password and code type captured when RegDetailActivity built this listener.
 */
package com.wellebex.register.v1.activity;

import android.view.View;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.core.listener.OnClickEffectiveListener;

class RegQrCodeClickListener extends OnClickEffectiveListener {
    final RegDetailActivity activity;
    private final String takePassword, codeType;
    RegQrCodeClickListener(RegDetailActivity activity, String takePassword, String codeType) {
        this.activity = activity;
        this.takePassword = takePassword;
        this.codeType = codeType;
    }

    @Override
    public void onClickEffective(View v) {
        // The values are fixed at construction, so after a reload showRegInfo must set a new
        // listener for fresh data to be passed.
        BaseJSONObject param = new BaseJSONObject();
        param.put("regDetailTakePsw", takePassword);
        param.put("regCodeType",
                codeType);
        activity.openNewActivity(RegisterActionContants.ACTION_REGISTER_REGQRCODE_V1.val(),
                param);
    }
}
