/*
 * Pairs a request with an optional TaskHandler; the one-argument constructor leaves the handler
 * null.
 */
package com.netease.nimlib.service.task;

import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.request.Request;

/**
 * 一次请求及其回包处理。
 */
public abstract class RequestTask {

    /**
     * Final so a task keeps the request it was built with.
     */
    public final Request request;

    public final TaskHandler handler;

    public RequestTask(Request request) {
        this(request, null);
    }

    public RequestTask(Request request, TaskHandler handler) {
        this.request = request;
        this.handler = handler;
    }

    /**
     * 收到回包（或本地错误结果）。
     */
    public abstract void a(Response packet);
}
