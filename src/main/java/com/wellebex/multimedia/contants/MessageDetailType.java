package com.wellebex.multimedia.contants;

/**
 * 消息卡片的详情格式
 */
public enum MessageDetailType {

    /** 快速文本 */
    TEXT,
    /** 图片 */
    PIC,
    /** 语音 */
    AUDIO,
    /** 时长 */
    DURATION,
    /** 家医排班普通门诊 */
    SCHEDULE,
    /** 处方建议 */
    PRESRIPTION,
    /** 时间 */
    TIME

}
