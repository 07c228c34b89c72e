/*
 * Holds the intent actions of the hosnavi module's six screens. Each one is built once at enum
 * initialization from "hosnavi", its version and its class name, and val() returns that stored
 * string.
 */
package com.wellebex.bridge.contants;

public enum HosNaviActionContants {
    ACTION_HOSNAVI_MAIN_V1(1, "HosNaviActivity"),
    ACTION_HOSNAVI_HOSMAP_V1(1, "HosMapActivity"),
    ACTION_HOSNAVI_HOSAROUND_V1(1, "HosAroundActivity"),
    ACTION_HOSNAVI_HOSINNER_V1(1, "HosInnerActivity"),
    ACTION_HOSNAVI_HOSOFFLOC_V1(1, "HosOffLocActivity"),
    ACTION_HOSNAVI_HOSBUILD_V1(1, "HosBuildActivity");

    private static final String MODULE_NAME = "hosnavi";

    private String actionName;

    private HosNaviActionContants(int version, String className) {
        this.actionName = ActionContants.actionName(MODULE_NAME, version, className);
    }

    public String val() {
        return actionName;
    }
}
