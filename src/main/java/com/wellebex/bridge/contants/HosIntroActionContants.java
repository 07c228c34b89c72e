/*
 * Holds action strings for the hosinfo screens. Each one is built once, when the enum loads, from
 * the application package name, the module name, a version and a class name; val returns it.
 */
package com.wellebex.bridge.contants;

import com.wellebex.core.app.Ioc;

public enum HosIntroActionContants {
    ACTION_HOSINFO_HOSINTRO_V1(1, "HosIntroActivity"),
    ACTION_HOSINFO_HOSDETAIL_V1(1, "HosDetailActivity"),
    ACTION_HOSINFO_HOSDISTRICT_V1(1, "HosDistrictListActivity"),
    ACTION_HOSINFO_HOSOFFLIST_V1(1, "HosOffListActivity"),
    ACTION_HOSINFO_HOSOFFDETAIL_V1(1, "HosOffDetActivity"),
    ACTION_HOSINFO_HOSDOCLIST_V1(1, "HosDocListActivity"),
    ACTION_HOSINFO_HOSDOCDETAIL_V1(1, "HosDocDetActivity"),
    ACTION_HOSINFO_HOSOFFDOC_V1(1, "HosOffDocActivity"),
    /**
     * Shares its class name with ACTION_HOSINFO_HOSOFFDOC_V1, so both give the same action string;
     * DOCLIST and HOSDOCLIST match in the same way.
     */
    ACTION_HOSINFO_OFFICELIST_V1(1, "HosOffDocActivity"),
    ACTION_HOSINFO_DOCLIST_V1(1, "HosDocListActivity"),
    ACTION_HOS_AREA_INIT_V1(1, "HosAreaInitActivity");

    private static final String MODULE_NAME = "hosinfo";

    private String actionName;

    /**
     * For package com.example, ACTION_HOSINFO_HOSINTRO_V1 becomes
     * com.example.hosinfo.v1.HosIntroActivity. Every constant runs this when the enum loads, so
     * Ioc must already hold the application the first time the enum is used.
     */
    private HosIntroActionContants(int version, String className) {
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
