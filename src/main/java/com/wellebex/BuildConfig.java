package com.wellebex;

/**
 * 应用的编译配置
 */
public final class BuildConfig {
    /** 调试版本 */
    public static final boolean DEBUG = false;
    /** 正式发布版本: 关闭调试入口 */
    public static final boolean IS_RELEASE = true;
}
