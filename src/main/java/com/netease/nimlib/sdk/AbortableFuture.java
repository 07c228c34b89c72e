/*
 * InvocationFuture that can also be aborted; Invocation implements it and passes abort on to its
 * AbortableTask.
 */
package com.netease.nimlib.sdk;

/**
 * 可中止的异步调用。
 */
public interface AbortableFuture<T> extends InvocationFuture<T> {

    boolean abort();
}
