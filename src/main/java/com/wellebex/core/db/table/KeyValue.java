/*
 * Holds one string key and one object value, set only by the constructor and read back through two
 * getters.
 */
package com.wellebex.core.db.table;

/**
 * 键值对
 */
public class KeyValue {

    private String key;//成员属性名称

    private Object value;//成员属性值

    public KeyValue(String k, Object v) {
        key = k;
        value = v;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
