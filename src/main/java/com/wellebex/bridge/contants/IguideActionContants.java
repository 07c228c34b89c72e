package com.wellebex.bridge.contants;

import com.wellebex.core.app.Ioc;

public enum IguideActionContants {
    ACTION_IGUIDE_SELFCHECK_V1(1, "CheckResultActivity");

    /** 症状id */
    public static final String KEY_IGUIDE_SYMPTOM_ID = "iguideSymptomId";

    private static final String MODULE_NAME = "iguide";

    private String actionName;

    /**
     * Runs while the enum class initializes, so Ioc must already hold the application before any
     * constant is first touched. With package name p, ACTION_IGUIDE_SELFCHECK_V1 yields
     * p.iguide.v1.CheckResultActivity.
     */
    private IguideActionContants(int version, String className) {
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
