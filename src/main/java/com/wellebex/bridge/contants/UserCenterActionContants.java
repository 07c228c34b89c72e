/*
 * Holds action strings for the user-center screens, each built once when the enum loads from the
 * package name, the user module name, a version and a class name. It also holds two shared
 * parameter constants.
 */
package com.wellebex.bridge.contants;

import com.wellebex.core.app.Ioc;

public enum UserCenterActionContants {
    ACTION_USER_LOGIN_V1(1, "UserLoginActivity"),
    ACTION_USER_REGISTER_V1(1, "UserRegisterActivity"),
    ACTION_USER_PROTOCOL_V1(1, "UserRegisterProtocolActivity"),
    ACTION_USER_FORPSW_V1(1, "UserForgetPswActivity"),
    ACTION_USER_FORSECURITY_V1(1, "UserForgetSecurityActivity"),
    ACTION_USER_FORPAT_V1(1, "UserForgetPatientActivity"),
    ACTION_USER_FORMODIFYPSW_V1(1, "UserForgetModifyPswActivity"),
    ACTION_USER_SETTING_V1(1, "UserSettingActivity"),
    ACTION_USER_INFO_V1(1, "UserInfoActivity"),
    ACTION_USER_INFOMODIFY_V1(1, "UserInfoModifyActivity"),
    ACTION_USER_INFOSEXSELECT_V1(1, "UserInfoSexSelectActivity"),
    ACTION_USER_MYDOC_V1(1, "MyDocListActivity"),
    ACTION_USER_MYWIKI_V1(1, "MyWikiListActivity"),
    ACTION_USER_MYREG_V1(1, "MyRegListActivity");

    /** 选择性别界面返回的性别值(与它的结果extra同名) */
    public static final String USER_PARAM_SEX_VALUE = "userModifyData";

    /** 用户信息从服务器查询(不用本地缓存) */
    public static final boolean PARAM_QueryByServer = true;

    /**
     * This segment keeps these actions apart from other modules that use the same naming scheme.
     */
    private static final String MODULE_NAME = "user";

    private String actionName;
    
    /**
     * For package com.example, ACTION_USER_LOGIN_V1 gives com.example.user.v1.UserLoginActivity.
     * This runs for every constant when the enum loads, so the application must already be
     * available from Ioc.
     */
    private UserCenterActionContants(int version, String className) {
        this.actionName = new StringBuffer(Ioc.getIoc().getApplication().getPackageName())
                .append(".")
                .append(MODULE_NAME)
                .append(".")
                .append("v").append(version)
                .append(".")
                .append(className).toString();
    }

    /**
     * Returns the string built at load time; nothing is rebuilt afterwards.
     */
    public String val() {
        return actionName;
    }
}
