/*
 * Base for decoding: subclasses turn a request frame into objects added to the result list, and
 * they also take raw frames through onPacket.
 */
package com.netease.nimlib.transport.core.handler.codec;

import com.netease.nimlib.transport.core.buffer.PacketContext;
import com.netease.nimlib.transport.core.channel.Packet;

import java.util.List;

/**
 * 把收到的帧解码成对象。
 */
public abstract class BaseHandler {

    protected abstract void handleRequest(Packet request, PacketContext context, List<Object> result);

    public abstract void onPacket(Packet packet);
}
