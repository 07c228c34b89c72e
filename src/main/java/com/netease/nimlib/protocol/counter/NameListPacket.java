/*
 * Decodes the service 2, command 8 reply, which is a variable-length count followed by that many
 * strings, kept in names in the order they arrive.
 */
package com.netease.nimlib.protocol.counter;

import com.ali.fixHelper;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.protocol.ResponseType;
import com.netease.nimlib.protocol.buffer.ByteReader;

import java.util.ArrayList;
import java.util.List;

@ResponseType(service = 0x2, commands = "8")
public class NameListPacket extends Response {

    public List<String> names;

    @Override
    public final ByteReader a(ByteReader reader) {
        int size = reader.readVarInt();
        // The list is sized from the count prefix, so a count of 0 gives an empty list rather than
        // null, and a negative count makes the ArrayList constructor throw
        // IllegalArgumentException.
        names = new ArrayList<String>(size);
        for (int i = 0; i < size; i++) {
            names.add(reader.readStringValue());
        }
        return reader;
    }

	static {
		fixHelper.fixfunc(new int[]{6461, 6462});
	}
}
