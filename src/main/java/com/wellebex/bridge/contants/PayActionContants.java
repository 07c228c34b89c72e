package com.wellebex.bridge.contants;

import com.wellebex.core.app.Ioc;

public enum PayActionContants {
    ACTION_PAY_WEB_V1(1, "PayWebViewActivity");

    private static final String MODULE_NAME = "pay";

    private String actionName;

    /**
     * Runs while the enum class initializes, so Ioc must already hold the application before any
     * constant is first touched. With package name p, ACTION_PAY_WEB_V1 yields
     * p.pay.v1.PayWebViewActivity.
     */
    private PayActionContants(int version, String className) {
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
