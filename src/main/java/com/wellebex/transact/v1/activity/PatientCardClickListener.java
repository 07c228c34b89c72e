/*
 * Handles clicks on the card-application screen's three buttons and reads the activity's
 * package-private fields directly. Submit checks two things in turn: a card type must be chosen,
 * and the delivery-address text must not be blank. If both pass, it shows a progress dialog and
 * sends the card request. The reply goes to SubmitMedCardListener. The address and card-type
 * buttons only call back into the activity's dialog methods.
 */
package com.wellebex.transact.v1.activity;

import android.view.View;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.request.PatientRequestManager;

class PatientCardClickListener extends OnClickEffectiveListener {
    /**
     * Owning screen; SubmitMedCardListener also reaches the activity through this field.
     */
    final PatientCardTransactMainActivity activity;

    PatientCardClickListener(PatientCardTransactMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickEffective(View v) {
        if (v.getId() == R.id.patCardTransactBtnSubmit) {
            // 点击提交按钮
            if (activity.patCardType == null) {
                // patCardType stays null until getCardType finds at least one usable type or the
                // user picks one.
                ToastUtil.showCustomToast(activity, R.string.wellebex_pat_card_transact_no_card_toast);
            } else {
                String addr = activity.patCardTransactTvAddr.getText().toString().trim();
                // The check uses the displayed address text, which only the area dialog's onSelect
                // fills, so a text made only of spaces also counts as empty after trim.
                if (Handler_String.isEmpty(addr)) {
                    ToastUtil.showCustomToast(activity, R.string.wellebex_pat_card_transact_no_addr_toast);
                } else {
                    activity.showProgressDialog(activity);
                    // The primitive patId is boxed here. The literal "Y", the two nulls and the
                    // area parts, which may still be null, are passed unchanged.
                    PatientRequestManager.submitMedCardRes(activity, Long.valueOf(activity.patId), activity.patCardType, "Y", null, null, activity.province, activity.city,
                            activity.region, new SubmitMedCardListener(PatientCardClickListener.this));
                }
            }
        } else if (v.getId() == R.id.patCardTransactBtnAddr) {
            // 显示地址选择框
            activity.checkAreaConfig();
        } else if (v.getId() == R.id.patCardTransactBtnCard) {
            // 切换卡片类型
            activity.changeCardType();
        }
    }
}
