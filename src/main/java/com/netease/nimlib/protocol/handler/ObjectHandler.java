/*
 * Final stage for decoded packets: each object handed in is cast to Response and delivered to the
 * Session's onResponse.
 */
package com.netease.nimlib.protocol.handler;

import com.ali.fixHelper;
import com.netease.nimlib.network.link.Session;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.transport.core.buffer.PacketContext;
import com.netease.nimlib.transport.core.handler.codec.TypedHandler;

public final class ObjectHandler extends TypedHandler<Object> {

    Session session;

    static {
        fixHelper.fixfunc(new int[]{7772, 7773});
    }

    public ObjectHandler(Session session) {
        this.session = session;
    }

    @Override
    protected final void handle(Object data, PacketContext ctx) {
        session.onResponse((Response) data);
    }
}
