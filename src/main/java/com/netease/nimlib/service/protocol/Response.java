/*
 * Base for server replies; code starts at 200, so a subclass that never sets it reports success
 * from isSuccess.
 */
package com.netease.nimlib.service.protocol;

import com.netease.nimlib.protocol.buffer.ByteReader;

/**
 * 服务器回包：包头（服务号、命令号、序号、结果码）加上子类从包体读出的字段。
 */
public abstract class Response {

    public int service;

    public int command;

    public int serial;

    /** 200 为成功 */
    public int code = 200;

    /**
     * 从包体读出本回包的字段，返回同一个 reader。
     */
    public abstract ByteReader a(ByteReader reader);

    public final boolean isSuccess() {
        return code == 200;
    }

    /**
     * 没有包体的回包，以及本地产生的错误结果（断线或写失败 415、超时 408）。
     */
    public static final class Status extends Response {

        public Status(int code) {
            this.code = code;
        }

        @Override
        public ByteReader a(ByteReader reader) {
            return reader;
        }
    }
}
