/*
 * Funnels success, failure and exception into one onResult call; the caller tells them apart by
 * code and by which argument is null.
 */
package com.netease.nimlib.sdk;

/**
 * 把三种结果合并到 onResult 的回调：成功时 code 为 200，异常时 code 为 1000。
 */
public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {

    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T result) {
        onResult(200, result, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(1000, null, exception);
    }
}
