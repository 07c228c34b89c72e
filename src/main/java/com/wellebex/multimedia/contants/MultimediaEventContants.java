package com.wellebex.multimedia.contants;

/**
 * 多媒体中心与其他模块之间EVENT事件常量
 *
 * 1、event事件，如果有遵循不同的命名规则，必需另写类。
 */
public class MultimediaEventContants {

    /** im异常掉线 */
    public static final int CUSTOM_EVENT_110 = 110;

    /** im异常掉线重新登录成功 */
    public static final int CUSTOM_EVENT_150 = 150;

    /** im登录成功 */
    public static final int CUSTOM_EVENT_170 = 170;

    /** 开始通话提示，视频界面用于关闭时控制input的键盘显示出来 */
    public static final int CUSTOM_EVENT_180 = 180;

    /** 进入录音界面，阻断全局录音问题 */
    public static final int CUSTOM_EVENT_204 = 204;

    /** 医生接诊，首页关闭预问诊入口 */
    public static final int CUSTOM_EVENT_5001 = 5001;

    /** 消息中心关闭IM服务，聊天页面通知主线程关闭im服务 */
    public static final int CUSTOM_EVENT_5005 = 5005;

    /** 消息中心点击跳转诊间页面，会点击之后刷新页面 */
    public static final int CUSTOM_EVENT_5006 = 5006;

}
