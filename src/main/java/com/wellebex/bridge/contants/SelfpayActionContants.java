package com.wellebex.bridge.contants;

import com.wellebex.core.app.Ioc;

public enum SelfpayActionContants {
    ACTION_SELPAY_PENDING_V1(1, "SelfpayPendingDetailActivity"),
    ACTION_SELPAY_PENDING_PAY_V1(1, "SelfpayPayActivity"),
    ACTION_SELPAY_PAY_SUCCESS_V1(1, "SelfpayPaySuccessActivity"),
    ACTION_SELPAY_HISTROY_LIST_V1(1, "SelfpayHistroyListActivity"),
    ACTION_SELPAY_HISTROY_DETAIL_V1(1, "SelfpayHistroyDetailActivity");

    private static final String MODULE_NAME = "selfpay";

    private String actionName;

    /**
     * Runs while the enum class initializes, so Ioc must already hold the application before any
     * constant is first touched. With package name p, ACTION_SELPAY_PENDING_V1 yields
     * p.selfpay.v1.SelfpayPendingDetailActivity.
     */
    private SelfpayActionContants(int version, String className) {
        this.actionName = new StringBuffer(Ioc.getIoc().getApplication().getPackageName())
                .append(".")
                .append(MODULE_NAME)
                .append(".")
                .append("v").append(version)
                .append(".")
                .append(className).toString();
    }

    public String val() {
        return actionName;
    }
}
