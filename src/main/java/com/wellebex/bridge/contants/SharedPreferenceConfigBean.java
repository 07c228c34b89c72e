package com.wellebex.bridge.contants;

/**
 * 本地配置的key
 */
public class SharedPreferenceConfigBean {
    /** 手势密码是否开启 */
    public static final String KEY_GESTURE_IS_OPEN = "gestureIsOpen";
}
