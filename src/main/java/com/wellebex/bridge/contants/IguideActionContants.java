/*
 * Caches the intent actions of the iguide module's two screens, which are built at enum
 * initialization through ActionContants.actionName, and holds the extra key used to pass a symptom
 * id.
 */
package com.wellebex.bridge.contants;

public enum IguideActionContants {
    ACTION_IGUIDE_MAIN_V1(1, "IguideActivity"),
    ACTION_IGUIDE_SELFCHECK_V1(1, "CheckResultActivity");

    /** 症状id */
    public static final String KEY_IGUIDE_SYMPTOM_ID = "iguideSymptomId";

    private static final String MODULE_NAME = "iguide";

    private String actionName;

    private IguideActionContants(int version, String className) {
        this.actionName = ActionContants.actionName(MODULE_NAME, version, className);
    }

    public String val() {
        return actionName;
    }
}
