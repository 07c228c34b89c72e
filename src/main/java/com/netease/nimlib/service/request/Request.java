/*
 * Outgoing request with fixed service and command numbers and a property body that callers fill by
 * number before sending; writeBody serializes that body.
 */
package com.netease.nimlib.service.request;

import com.netease.nimlib.protocol.buffer.ByteWriter;
import com.netease.nimlib.protocol.property.SparseProperties;
import com.netease.nimlib.service.protocol.Response;

/**
 * 发往服务器的请求：服务号、命令号和属性包体。
 */
public class Request {

    public final int service;

    public final int command;

    /**
     * Starts empty for each request and stays mutable after construction.
     */
    public final SparseProperties body = new SparseProperties();

    public Request(int service, int command) {
        this.service = service;
        this.command = command;
    }

    public void writeBody(ByteWriter writer) {
        writer.writeProperties(body);
    }

    /**
     * 经 RequestDispatcher 发送的请求在这里收到回包。
     */
    public void onResponse(Response response) {
    }
}
