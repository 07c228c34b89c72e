package com.wellebex.bridge.contants;

import com.wellebex.core.app.Ioc;

public enum HosNaviActionContants {
    ACTION_HOSNAVI_HOSMAP_V1(1, "HosMapActivity"),
    ACTION_HOSNAVI_HOSAROUND_V1(1, "HosAroundActivity"),
    ACTION_HOSNAVI_HOSINNER_V1(1, "HosInnerActivity"),
    ACTION_HOSNAVI_HOSOFFLOC_V1(1, "HosOffLocActivity"),
    ACTION_HOSNAVI_HOSBUILD_V1(1, "HosBuildActivity");

    private static final String MODULE_NAME = "hosnavi";

    private String actionName;

    /**
     * Runs while the enum class initializes, so Ioc must already hold the application before any
     * constant is first touched. With package name p, ACTION_HOSNAVI_HOSMAP_V1 yields
     * p.hosnavi.v1.HosMapActivity.
     */
    private HosNaviActionContants(int version, String className) {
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
