package com.netease.nimlib.protocol.handler;

import com.ali.fixHelper;
import com.netease.nimlib.network.link.Session;
import com.netease.nimlib.transport.core.buffer.PacketContext;
import com.netease.nimlib.transport.core.channel.Packet;
import com.netease.nimlib.transport.core.handler.codec.BaseHandler;

import java.util.List;

/**
 * Packet handler bound to the Session given at construction. handleRequest receives the request,
 * its buffer context and a result list.
 */
public final class RequestHandler extends BaseHandler {

    private Session session;

    static {
        fixHelper.fixfunc(new int[]{7803, 7804, 7805});
    }

    public RequestHandler(Session session) {
        this.session = session;
    }

    @Override
    protected final native void handleRequest(final Packet request, PacketContext context,
            List<Object> result);

    @Override
    public final native void onPacket(Packet packet);
}
