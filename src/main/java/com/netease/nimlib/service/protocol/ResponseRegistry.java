/*
 * Builds a table from service and command to reply class once, when the class loads, from each
 * listed class's ResponseType annotation; create instantiates the class registered for a service
 * and command. Every listed class needs the annotation and an accessible no-argument constructor.
 */
package com.netease.nimlib.service.protocol;

import com.netease.nimlib.protocol.counter.CountPacket;
import com.netease.nimlib.protocol.counter.NameListPacket;
import com.netease.nimlib.protocol.option.DurationOption;
import com.netease.nimlib.protocol.option.ItemListOption;
import com.netease.nimlib.protocol.option.LabelFlagOption;
import com.netease.nimlib.protocol.option.NameFlagOption;
import com.netease.nimlib.protocol.option.TargetExpiryOption;
import com.netease.nimlib.protocol.option.TargetOption;
import com.netease.nimlib.protocol.option.TimedListOption;
import com.netease.nimlib.protocol.request.EntryListQuery;
import com.netease.nimlib.protocol.request.EntryListRequest;
import com.netease.nimlib.protocol.response.RecordListPacket;
import com.netease.nimlib.protocol.response.TextPacket;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 @ResponseType 的服务号和命令号找回包类；没有登记的命令是无包体的 Response.Status。
 */
public final class ResponseRegistry {

    /**
     * Keys look like "6:5" for service 6, command "5"; written only in the static block.
     */
    private static final Map<String, Class<? extends Response>> types = new HashMap<String, Class<? extends Response>>();

    static {
        // A reply type is registered only by listing it here; the annotation alone is not enough.
        Class<?>[] classes = {CountPacket.class, NameListPacket.class, DurationOption.class, ItemListOption.class,
                LabelFlagOption.class, NameFlagOption.class, TargetExpiryOption.class, TargetOption.class,
                TimedListOption.class, EntryListQuery.class, EntryListRequest.class, RecordListPacket.class,
                TextPacket.class};
        for (Class<?> clazz : classes) {
            ResponseType type = clazz.getAnnotation(ResponseType.class);
            for (String command : type.commands()) {
                // A later class naming the same service and command replaces the earlier one.
                types.put(type.service() + ":" + command, clazz.asSubclass(Response.class));
            }
        }
    }

    private ResponseRegistry() {
    }

    public static Response create(int service, int command) {
        // The int command is joined the same way, so annotation command strings match only in
        // plain decimal form.
        Class<? extends Response> clazz = types.get(service + ":" + command);
        if (clazz == null) {
            // Unregistered commands give a bodiless success Status rather than null.
            return new Response.Status(200);
        }
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
