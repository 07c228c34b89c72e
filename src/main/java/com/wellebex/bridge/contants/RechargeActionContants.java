/*
 * Caches the intent actions of the recharge module's four screens. Each is built once at enum
 * initialization from "recharge", its version and its class name, and val() returns the stored
 * string.
 */
package com.wellebex.bridge.contants;

public enum RechargeActionContants {
    ACTION_RECHARGE_PATIENT_V1(1, "RechargePatientActivity"),
    ACTION_RECHARGE_LIST_V1(1, "RechargeListActivity"),
    ACTION_RECHARGE_PAY_V1(1, "RechargePayActivity"),
    ACTION_RECHARGE_PAY_SUCESS_V1(1, "RechargePaySucessActivity");

    private static final String MODULE_NAME = "recharge";

    private String actionName;

    private RechargeActionContants(int version, String className) {
        this.actionName = ActionContants.actionName(MODULE_NAME, version, className);
    }

    public String val() {
        return actionName;
    }
}
