/*
 * Holds the pay module's single intent action, built once at enum initialization through
 * ActionContants.actionName and read with val().
 */
package com.wellebex.bridge.contants;

public enum PayActionContants {
    ACTION_PAY_WEB_V1(1, "PayWebViewActivity");

    private static final String MODULE_NAME = "pay";

    private String actionName;

    private PayActionContants(int version, String className) {
        this.actionName = ActionContants.actionName(MODULE_NAME, version, className);
    }

    public String val() {
        return actionName;
    }
}
