/*
 * Decides, once the card-type list arrives, whether the confirm page submits the registration at
 * once or first asks about the missing visit card. The click listener starts this request only
 * when the page needs a card bound. Here the progress dialog is closed only before a prompt or on
 * failure; on the direct-submit paths it stays up while submitReg runs, and submitReg closes it
 * when its own request returns. The two prompts hand control to NoCardDialogCallback (register
 * without a card) or BindCardDialogCallback (go bind one), and both reach the page through this
 * object's listener field.
 */
package com.wellebex.register.v1.activity;

import com.wellebex.R;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.response.patient.PatientCardTypeListRes;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import java.util.List;

class CardTypeCallback implements IHttpRequestListener<PatientCardTypeListRes> {

    final RegConfirmClickListener listener;

    CardTypeCallback(RegConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(PatientCardTypeListRes data, List<PatientCardTypeListRes> dataList, String html) {
        // When the type list fails this check, the card question is skipped entirely and the else
        // branch below submits at once.
        if (!Handler_Verify.isListTNull(dataList)) {
            // 如果病人没有绑定过就诊卡
            if (listener.activity.pcId == 0) {
                listener.activity.cancelProgressDialog();
                // 判断是否必须绑定
                if (listener.activity.canRegisterNoCard) {
                    // 非必须绑定，提示是否继续绑定
                    String canRegisterNoCardConfig = DynamicConfigUtil.getSysConfig("register", "3", "reminderNoCardYes");
                    // A blank reminder text means no prompt is configured, so the no-card
                    // registration is submitted silently; otherwise the text becomes the dialog
                    // content.
                    if (Handler_String.isBlank(canRegisterNoCardConfig)) {
                        listener.activity.submitReg();
                    } else {
                        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(listener.activity)
                                .theme(Theme.LIGHT)
                                .positiveText(R.string.wellebex_reg_confirm_nocard_positive_btn)
                                .negativeText(R.string.wellebex_reg_confirm_nocard_negative_btn)
                                .positiveColor(listener.activity.getResources().getColor(R.color.wellebex_reg_confirm_hint_positive_color))
                                .negativeColor(listener.activity.getResources().getColor(R.color.wellebex_reg_confirm_hint_negative_color))
                                .callback(new NoCardDialogCallback(this));
                        dialogBuilder.content(canRegisterNoCardConfig);

                        dialogBuilder.show();
                    }
                } else {
                    // No-card registration is disabled here, so this prompt only offers to go and
                    // bind a card.
                    String canRegisterMustCardConfig = DynamicConfigUtil.getSysConfig("register", "3", "reminderNoCardNo");
                    MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(listener.activity)
                            .theme(Theme.LIGHT)
                            .positiveText(R.string.wellebex_reg_confirm_bind_positive_btn)
                            .negativeText(R.string.wellebex_reg_confirm_bind_negative_btn)
                            .positiveColor(listener.activity.getResources().getColor(R.color.wellebex_reg_confirm_hint_positive_color))
                            .negativeColor(listener.activity.getResources().getColor(R.color.wellebex_reg_confirm_hint_negative_color))
                            .callback(new BindCardDialogCallback(this));
                    // The configured text is used only when present; when it is null no content is
                    // set on the builder.
                    if (canRegisterMustCardConfig != null) {
                        dialogBuilder.content(canRegisterMustCardConfig);
                    }
                    dialogBuilder.show();
                }
            } else {
                // 绑定过就诊卡则直接挂号
                listener.activity.submitReg();
            }
        } else {
            listener.activity.submitReg();
        }
    }

    @Override
    public void onFail(String kind, String errMsg) {
        // On failure the user stays on the page and must tap submit again.
        listener.activity.cancelProgressDialog();
    }
}
