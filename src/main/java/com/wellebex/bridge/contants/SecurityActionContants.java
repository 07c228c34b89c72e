package com.wellebex.bridge.contants;

import com.wellebex.core.app.Ioc;

public enum SecurityActionContants {
    ACTION_SECURITY_MAIN_V1(1, "SecurityMainActivity"),
    ACTION_SECURITY_PSW_V1(1, "SecurityPswActivity"),
    ACTION_SECURITY_SECRET_MAIN_V1(1, "SecuritySecretMainActivity"),
    ACTION_SECURITY_GESTURE_MAIN_V1(1, "SecurityGestureMainActivity"),
    ACTION_SECURITY_GESTURE_SET_V1(1, "SecurityGestureSetActivity"),
    ACTION_SECURITY_GESTURE_LOCKED_V1(1, "SecurityGestureLockedActivity"),
    ACTION_SECURITY_USER_AUTH_V1(1, "SecurityUserAuthActivity");

    private static final String MODULE_NAME = "security";

    private String actionName;

    /**
     * Runs while the enum class initializes, so Ioc must already hold the application before any
     * constant is first touched. With package name p, ACTION_SECURITY_MAIN_V1 yields
     * p.security.v1.SecurityMainActivity.
     */
    private SecurityActionContants(int version, String className) {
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
