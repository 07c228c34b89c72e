/*
 * Maps the server's integer sex code to an enum value with a display name. Lookups by code and by
 * enum both accept null.
 */
package com.wellebex.bridge.enums;

/**
 * 性别: key为服务器的取值(1男, 0女)
 */
public enum SexEnum {
    MALE(1, "男"),
    FEMALE(0, "女");

    private final int key;
    private final String name;

    SexEnum(int key, String name) {
        this.key = key;
        this.name = name;
    }

    /**
     * 按key取性别, 没有对应的(含null)时为null
     */
    public static SexEnum getEnumByKey(Integer key) {
        if (key != null) {
            for (SexEnum sex : values()) {
                // key is unboxed for this comparison. A code of 1 returns MALE and 0 returns
                // FEMALE, while any other code, such as 2, falls through to null.
                if (sex.key == key) {
                    return sex;
                }
            }
        }
        return null;
    }

    /**
     * 性别的名称, null时为空串
     */
    public static String getName(SexEnum sex) {
        return sex == null ? "" : sex.name;
    }
}
