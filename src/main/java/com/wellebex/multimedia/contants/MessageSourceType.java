package com.wellebex.multimedia.contants;

/**
 * 消息卡片的位置
 */
public enum MessageSourceType {

    /** 对方(医生) */
    LEFT,
    /** 居中(时间、提示) */
    CENTER,
    /** 自己 */
    RIGHT

}
