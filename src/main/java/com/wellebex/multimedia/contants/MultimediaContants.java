package com.wellebex.multimedia.contants;

public class MultimediaContants {

    public static final String KEY_APP_MUST_USE_IM = "appMustUserIm";

    /**
     * Sentinel for an absent int. Don't use it where -1 is a real value.
     */
    public static final int WELLEBEX_INT_NULL = -1;

    /** 问诊单组装 - 患者信息 - 患者名字*/
    public static final String BUNDLE_DATA_IM_CUSTOM_CONFIG_ADD_PATNAME = "patName";
    /** 问诊单组装 - 患者信息 - 患者id*/
    public static final String BUNDLE_DATA_IM_CUSTOM_CONFIG_ADD_PATID = "patId";
    /** 问诊单组装 - 患者信息 - 患者电话*/
    public static final String BUNDLE_DATA_IM_CUSTOM_CONFIG_ADD_PHONE = "phone";
    /** 问诊单组装 - 患者信息 - true 标识为点击创建聊天窗口，false标识为（用流聊天进入）*/
    public static final String BUNDLE_DATA_IM_CUSTOM_CONFIG_ADD_CLASSTYPE = "classType";

}
