/*
 * Singleton that sends a Request through Session without waiting: send wraps it in a RequestTask
 * and returns at once.
 */
package com.netease.nimlib.biz;

import com.netease.nimlib.network.link.Session;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.request.Request;
import com.netease.nimlib.service.task.RequestTask;

/**
 * 发送不需要调用者等待的请求，回包交给请求自己的 onResponse。
 */
public final class RequestDispatcher {

    private static final RequestDispatcher instance = new RequestDispatcher();

    private RequestDispatcher() {
    }

    public static RequestDispatcher getInstance() {
        return instance;
    }

    public void send(final Request request) {
        Session.getInstance().send(new RequestTask(request) {
            @Override
            public void a(Response packet) {
                // Session passes timeouts (408) and write or link failures (415) to this same
                // method, so onResponse receives those statuses as well as real replies.
                request.onResponse(packet);
            }
        });
    }
}
