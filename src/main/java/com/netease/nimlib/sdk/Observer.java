/*
 * Single-method event listener; it extends Serializable, so implementations can be serialized.
 */
package com.netease.nimlib.sdk;

import java.io.Serializable;

/**
 * 事件观察者。
 */
public interface Observer<T> extends Serializable {

    void onEvent(T event);
}
