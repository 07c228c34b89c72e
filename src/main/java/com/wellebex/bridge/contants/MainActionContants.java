package com.wellebex.bridge.contants;

import com.wellebex.core.app.Ioc;

public enum MainActionContants {
    ACTION_MAIN_MAIN_V1(1, "MainActivity"),
    ACTION_MAIN_WELCOME_V1(1, "WelcomeActivity");

    private static final String MODULE_NAME = "main";

    private String actionName;

    /**
     * Runs while the enum class initializes, so Ioc must already hold the application before any
     * constant is first touched. With package name p, ACTION_MAIN_MAIN_V1 yields
     * p.main.v1.MainActivity.
     */
    private MainActionContants(int version, String className) {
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
