package com.wellebex.bridge.contants;

import com.wellebex.core.app.Ioc;

public enum RechargeActionContants {
    ACTION_RECHARGE_LIST_V1(1, "RechargeListActivity"),
    ACTION_RECHARGE_PAY_V1(1, "RechargePayActivity"),
    ACTION_RECHARGE_PAY_SUCESS_V1(1, "RechargePaySucessActivity");

    private static final String MODULE_NAME = "recharge";

    private String actionName;

    /**
     * Runs while the enum class initializes, so Ioc must already hold the application before any
     * constant is first touched. With package name p, ACTION_RECHARGE_LIST_V1 yields
     * p.recharge.v1.RechargeListActivity.
     */
    private RechargeActionContants(int version, String className) {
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
