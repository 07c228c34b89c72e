/*
 * Collects the string keys used to pass department, hospital, area and registration-type values
 * through argument bundles, plus the two int values a registration type can take. All fields are
 * compile-time constants, so code that uses them gets the values inlined.
 */
package com.wellebex.office.v1.contants;

import com.ali.fixHelper;

/**
 * Description:科室常量
 */

public class OfficeContants {

    /**
     * 科室名Key String
     */
    public static final String BUNDLE_DATA_OFFICE_SECTION_NAME = "sectionName";
    /**
     * 科室id Long
     */
    public static final String BUNDLE_DATA_OFFICE_SECTION_ID = "sectionId";

    /**
     * 医院 name String
     */
    public static final String BUNDLE_DATA_CLINIC_NAME = "clinicName";
    /**
     * 医院id Long
     */
    public static final String BUNDLE_DATA_CLINIC_ID = "clinicId";
    /**
     * 科室导航Tab的当前选中Key Integer position
     */
    public static final String BUNDLE_DATA_OFFICE_SECTION_TAB = "sectionTabPosition";

    /**
     * Bundle key whose value type is not documented, unlike the keys around it.
     */
    public static final String BUNDLE_DATA_INTRO_ISNAVI = "hosIntroIsNavi";

    /**
     * 传递挂号的方式 Int
     */
    public static final String BUNDLE_DATA_REGISTER_TYPE = "appointmentDayType";

    /**
     * 院区id
     */
    public static final String BUNDLE_DATA_AREA_ID = "hosAreaId";

    /**
     * 预约挂号
     */
    public static final int BUNDLE_DATA_REGISTER_TYPE_BOOKING = 1;
    /**
     * 今日挂号
     */
    public static final int BUNDLE_DATA_REGISTER_TYPE_TODAY = 2;

    static {
        // Runs at class initialization, which reading the inlined constants above does not
        // trigger.
        fixHelper.fixfunc(new int[]{6184, 1});
    }
}
