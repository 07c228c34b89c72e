/*
 * Names of the SharedPreferences file, and of the keys within it, that hold the doctor's cloud IM
 * account and token.
 */
package com.wellebex.multimedia.contants;

/**
 * 多媒体中心im配置Sharedpreferences参数名
 */
public class MultimediaIMConfigContants {

    /** 系统共享参数中医生的云im账号 */
    public static final String SHAREDPREFERENCES_DOC_IM_XML = "wellebexDocIMXml";
    public static final String SHAREDPREFERENCES_DOC_IM_ACCOUNT = "wellebexDocIMAccount";
    public static final String SHAREDPREFERENCES_DOC_IM_TOKEN = "wellebexDocIMToken";

}
