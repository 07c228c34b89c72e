/*
 * Caches the intent actions of the main module's two screens, each built at enum initialization
 * from "main", its version and its class name.
 */
package com.wellebex.bridge.contants;

public enum MainActionContants {
    ACTION_MAIN_MAIN_V1(1, "MainActivity"),
    ACTION_MAIN_WELCOME_V1(1, "WelcomeActivity");

    private static final String MODULE_NAME = "main";

    private String actionName;

    private MainActionContants(int version, String className) {
        this.actionName = ActionContants.actionName(MODULE_NAME, version, className);
    }

    public String val() {
        return actionName;
    }
}
