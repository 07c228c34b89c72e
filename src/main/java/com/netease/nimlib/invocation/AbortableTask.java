/*
 * Holds the object that an abort applies to; Invocation.abort calls abort() and returns its
 * result.
 */
package com.netease.nimlib.invocation;

/**
 * 调用中止时执行的动作，param 为被中止的对象。
 */
public abstract class AbortableTask<T> {

    protected final T param;

    public AbortableTask(T param) {
        this.param = param;
    }

    public abstract boolean abort();
}
