/*
 * Caches the intent actions of the selfpay module's seven screens, covering the patient choice,
 * pending items, payment, success and history. Each action is built once from "selfpay", its
 * version and its class name, and val() returns it.
 */
package com.wellebex.bridge.contants;

public enum SelfpayActionContants {
    ACTION_SELPAY_PATIENT_V1(1, "SelfpayPatientActivity"),
    ACTION_SELPAY_PENDING_V1(1, "SelfpayPendingListActivity"),
    ACTION_SELPAY_PENDING_DETAIL_V1(1, "SelfpayPendingDetailActivity"),
    ACTION_SELPAY_PENDING_PAY_V1(1, "SelfpayPayActivity"),
    ACTION_SELPAY_PAY_SUCCESS_V1(1, "SelfpayPaySuccessActivity"),
    ACTION_SELPAY_HISTROY_LIST_V1(1, "SelfpayHistroyListActivity"),
    ACTION_SELPAY_HISTROY_DETAIL_V1(1, "SelfpayHistroyDetailActivity");

    private static final String MODULE_NAME = "selfpay";

    private String actionName;

    private SelfpayActionContants(int version, String className) {
        this.actionName = ActionContants.actionName(MODULE_NAME, version, className);
    }

    public String val() {
        return actionName;
    }
}
