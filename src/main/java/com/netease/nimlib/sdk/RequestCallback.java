package com.netease.nimlib.sdk;

/**
 * 异步调用结果回调，在主线程执行。
 */
public interface RequestCallback<T> {

    void onSuccess(T result);

    /**
     * @param code 服务器或本地错误码，如 302 帐号或令牌错误、408 超时、415 网络断开
     */
    void onFailed(int code);

    void onException(Throwable exception);
}
