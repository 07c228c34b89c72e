/*
 * Caches the intent actions of the security module's seven screens, such as password, gesture and
 * user-auth. Each is built once at enum initialization from "security", its version and its class
 * name, and val() returns it.
 */
package com.wellebex.bridge.contants;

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

    private SecurityActionContants(int version, String className) {
        this.actionName = ActionContants.actionName(MODULE_NAME, version, className);
    }

    public String val() {
        return actionName;
    }
}
