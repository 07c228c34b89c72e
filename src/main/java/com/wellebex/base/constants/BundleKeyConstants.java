package com.wellebex.base.constants;

/**
 * 界面之间传递数据的key
 */
public class BundleKeyConstants {
    /** 院区列表 */
    public static final String KEY_DISTRICT_LIST = "keyDistrictList";
}
