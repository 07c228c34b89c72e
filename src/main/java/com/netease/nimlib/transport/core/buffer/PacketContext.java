/*
 * Wraps one received frame so that handlers get it next to the decoded data.
 */
package com.netease.nimlib.transport.core.buffer;

import com.netease.nimlib.transport.core.channel.Packet;

/**
 * 处理一帧数据时的上下文：收到的帧。
 */
public final class PacketContext {

    public final Packet packet;

    public PacketContext(Packet packet) {
        this.packet = packet;
    }
}
