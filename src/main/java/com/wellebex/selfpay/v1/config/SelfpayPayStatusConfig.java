/*
 * Writes a pay status label and colour into a TextView, checking for null before unboxing so that
 * a null status falls through to the blank branch.
 */
package com.wellebex.selfpay.v1.config;

import android.widget.TextView;

import com.wellebex.R;

/**
 * 缴费历史的支付状态：1 未支付，2 已支付
 */
public class SelfpayPayStatusConfig {

    public static final int PAY_STATUS_UNPAY = 1;
    public static final int PAY_STATUS_PAYED = 2;

    /**
     * 状态文字和颜色写入textView，未知状态为空
     */
    public static void getPayStatus(Integer status, TextView textView) {
        if (status != null && status == PAY_STATUS_PAYED) {
            textView.setText(R.string.wellebex_selfpay_status_payed);
            textView.setTextColor(textView.getResources().getColor(R.color.wellebex_app_color_primary));
        } else if (status != null && status == PAY_STATUS_UNPAY) {
            textView.setText(R.string.wellebex_selfpay_status_unpay);
            textView.setTextColor(textView.getResources().getColor(R.color.wellebex_app_color_emphasize));
        } else {
            // The text colour is left as it was, so a reused view keeps the colour from its last
            // known status.
            textView.setText("");
        }
    }
}
