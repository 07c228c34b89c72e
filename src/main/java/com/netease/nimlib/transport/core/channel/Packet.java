/*
 * A mutable frame holder: four int header fields and a body buffer that is not parsed here.
 */
package com.netease.nimlib.transport.core.channel;

import java.nio.ByteBuffer;

/**
 * 一帧数据：包头和未解析的包体。
 */
public final class Packet {

    public int service;

    public int command;

    public int serial;

    public int code;

    public ByteBuffer body;
}
