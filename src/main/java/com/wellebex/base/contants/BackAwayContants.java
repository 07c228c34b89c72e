package com.wellebex.base.contants;

/**
 * 返回键的处理方式
 */
public enum BackAwayContants {
    /** 连按两次返回键退出应用 */
    Double,
    /** 交给backConfirmEvent处理 */
    Confirm,
    /** 按一次返回键关闭当前界面(默认) */
    Click
}
