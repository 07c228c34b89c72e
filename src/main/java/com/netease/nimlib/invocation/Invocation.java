/*
 * Holds one outcome, from resolve or fail, and passes it to a RequestCallback on the main thread.
 * Only the first resolve or fail counts; later calls return without effect. Whichever of
 * setCallback and the outcome comes second triggers deliver, which takes the callback out under
 * the lock and posts it, so a callback that is set once is invoked at most once.
 */
package com.netease.nimlib.invocation;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * 一次异步调用：结果只交付一次，在主线程回调；回调可以在结果之前或之后设置。
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class Invocation implements AbortableFuture {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AbortableTask abortTask;

    private RequestCallback callback;

    private boolean done;

    // Stays 0 after fail; deliver checks exception first, so this code is not used then.
    private int code;

    private Object result;

    private Throwable exception;

    @Override
    public void setCallback(RequestCallback callback) {
        synchronized (this) {
            this.callback = callback;
            if (!done) {
                return;
            }
        }
        deliver();
    }

    /**
     * 200 为成功，其它为错误码。
     */
    public void resolve(int code, Object result) {
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            this.code = code;
            this.result = result;
        }
        deliver();
    }

    public void fail(Throwable exception) {
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            this.exception = exception;
        }
        deliver();
    }

    public synchronized boolean isDone() {
        return done;
    }

    public synchronized int getCode() {
        return code;
    }

    private void deliver() {
        final RequestCallback cb;
        synchronized (this) {
            cb = callback;
            // Taking the callback out under the lock stops a setCallback racing resolve from
            // invoking the same callback twice.
            callback = null;
        }
        if (cb == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked in this order: exception, then 200 as success, otherwise onFailed;
                // resolve(408, null) therefore gives onFailed(408).
                if (exception != null) {
                    cb.onException(exception);
                } else if (code == 200) {
                    cb.onSuccess(result);
                } else {
                    cb.onFailed(code);
                }
            }
        });
    }

    @Override
    public boolean abort() {
        AbortableTask task = abortTask;
        // Returns false when no abortTask was assigned.
        return task != null && task.abort();
    }
}
