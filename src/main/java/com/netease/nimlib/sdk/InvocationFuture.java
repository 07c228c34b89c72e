/*
 * Result handle; Invocation calls the callback on the main thread once a result exists.
 */
package com.netease.nimlib.sdk;

/**
 * 异步调用的结果，回调设置后在主线程收到。
 */
public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
