/*
 * Message kinds paired with their protocol type values; typeOfValue scans all constants and
 * returns null for a value it does not know, such as 3.
 */
package com.netease.nimlib.sdk.msg.constant;

/**
 * 消息类型，value 为协议中的类型值。
 */
public enum MsgTypeEnum {
    text(0), image(1), audio(2), custom(100);

    private final int value;

    MsgTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MsgTypeEnum typeOfValue(int value) {
        for (MsgTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
