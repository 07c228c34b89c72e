/*
 * Shared Bundle keys and values for the guide screens. The fragments and the popup store the part
 * ID, the part name and the sex under these keys when they start SicknessListActivity.
 * SicknessListFragment reads the part ID and the sex back from its arguments, both with a default
 * of 0. The tab-position key is read with a default of -1, which the fragments treat as meaning no
 * tab was given. The register-type values 1 and 2 tell booking apart from same-day registration,
 * and the 150 and 160 entries are values rather than keys. Writers and readers share only these
 * strings, so changing one breaks the hand-off between screens.
 */
package com.wellebex.iguide.v1.contants;

public class IguideContants {


    /**
     * 保存数据--》部位ID
     */
    public static final String BUNDLE_DATA_IGUIDE_BODTPART_ID = "bodyPartId";


    /**
     * 保存数据--》部位名
     */
    public static final String BUNDLE_DATA_IGUIDE_BODTPART_NAME = "bodyPartName";

    /**
     * 保存数据--》选择的科室ID
     */
    public static final String BUNDLE_DATA_IGUIDE_OFFICE_ID = "sectionId";

    /**
     * 保存数据--》选择的科室名
     */
    public static final String BUNDLE_DATA_IGUIDE_OFFICE_NAME = "sectionName";


    /**
     * 保存数据--》选择的诊区ID
     */
    public static final String BUNDLE_DATA_IGUIDE_DISTRICT_ID = "hosAreaId";


    /**
     * 保存数据--》选择的诊区名
     */
    public static final String BUNDLE_DATA_IGUIDE_CLINIC_NAME = "clinicName";


    /**
     * 保存数据--》选择的诊区ID
     */
    public static final String BUNDLE_DATA_IGUIDE_CLINIC_ID = "clinicId";

    /**
     * 保存数据--》选择的性别
     */
    public static final String BUNDLE_DATA_IGUIDE_SEX = "mSex";

    /**
     * 保存数据--》选择的症状ID
     */
    public static final String BUNDLE_DATA_IGUIDE_SYMP_ID = "sympId";


    /**
     * 保存数据--》选择挂号类型：今日还是预约
     */
    public static final String BUNDLE_DATA_IGUIDE_REGISTER_TYPE = "appointmentDayType";

    /**
     * 类实例化传入 数据--》引导页Tab的位置
     */
    public static final String BUNDLE_DATA_IGUIDE_TAB_POSITION = "iguideTabPosition";

    /**
     * 保存数据--》选择症状界面的Tab的位置
     */
    public static final String BUNDLE_DATA_IGUIDE_SYMP_TAB_POSITION = "sympTabPosition";

    /**
     * 保存数据--》选择挂号类型：预约
     */
    public static final int BUNDLE_DATA_IGUIDE_REGISTER_TYPE_BOOKING = 1;

    /**
     * 保存数据--》选择的门诊类型：今日门诊
     */
    public static final int BUNDLE_DATA_IGUIDE_REGISTER_TYPE_TODAY = 2;

    /**
     * 保存数据--》选择的ID类型：150接口
     */
    public static final String BUNDLE_DATA_IGUIDE_INTERFACE_150 = "150";

    /**
     * 保存数据--》选择的ID类型：160接口
     */
    public static final String BUNDLE_DATA_IGUIDE_INTERFACE_160 = "160";
}
