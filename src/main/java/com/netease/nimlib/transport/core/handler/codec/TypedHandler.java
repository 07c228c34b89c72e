/*
 * received casts the untyped object to T without a check, so an object of the wrong type fails
 * with ClassCastException only when the concrete handle is reached.
 */
package com.netease.nimlib.transport.core.handler.codec;

import com.netease.nimlib.transport.core.buffer.PacketContext;

/**
 * 处理解码后的对象。
 */
public abstract class TypedHandler<T> {

    protected abstract void handle(T data, PacketContext ctx);

    @SuppressWarnings("unchecked")
    public final void received(Object data, PacketContext ctx) {
        handle((T) data, ctx);
    }
}
