package com.wellebex.bridge.contants;

/**
 * 应用级常量
 */
public class AppContants {
    /** 登录界面 */
    public static final String ACTION_LOGIN = UserCenterActionContants.ACTION_USER_LOGIN_V1.val();
}
