/*
 * Turns each incoming Packet into a Response object. ResponseRegistry picks the Response type for
 * the service and command, the header fields are copied in, and the body is read through a
 * ByteReader. The result, or a status-1000 Response when the body cannot be read, is passed to the
 * Session's objectHandler along with a PacketContext for the packet.
 */
package com.netease.nimlib.protocol.handler;

import com.ali.fixHelper;
import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.network.link.Session;
import com.netease.nimlib.protocol.buffer.BufferException;
import com.netease.nimlib.protocol.buffer.ByteReader;
import com.netease.nimlib.protocol.buffer.PayloadException;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.protocol.ResponseRegistry;
import com.netease.nimlib.transport.core.buffer.PacketContext;
import com.netease.nimlib.transport.core.channel.Packet;
import com.netease.nimlib.transport.core.handler.codec.BaseHandler;

import java.util.ArrayList;
import java.util.List;

public final class RequestHandler extends BaseHandler {

    private Session session;

    static {
        fixHelper.fixfunc(new int[]{7803, 7804, 7805});
    }

    public RequestHandler(Session session) {
        this.session = session;
    }

    @Override
    protected final void handleRequest(final Packet request, PacketContext context,
            List<Object> result) {
        Response response = ResponseRegistry.create(request.service, request.command);
        response.service = request.service;
        response.command = request.command;
        response.serial = request.serial;
        response.code = request.code;
        try {
            // Only BufferException is converted; other runtime errors from response.a propagate
            // out of onPacket.
            response.a(new ByteReader(request.body));
        } catch (BufferException e) {
            throw new PayloadException("unpack " + request.service + ":" + request.command + " failed");
        }
        result.add(response);
    }

    @Override
    public final void onPacket(Packet packet) {
        List<Object> result = new ArrayList<Object>();
        PacketContext context = new PacketContext(packet);
        try {
            handleRequest(packet, context, result);
        } catch (PayloadException e) {
            // A body that cannot be read ends the waiting request with 1000 instead of leaving it
            // unanswered.
            LogUtil.error("link", e.getMessage());
            // The failure Response keeps the packet's service, command and serial, but not its
            // code.
            Response failed = new Response.Status(1000);
            failed.service = packet.service;
            failed.command = packet.command;
            failed.serial = packet.serial;
            result.add(failed);
        }
        // result holds one object here: either the decoded Response or the failure Response.
        for (Object object : result) {
            session.objectHandler.received(object, context);
        }
    }
}
