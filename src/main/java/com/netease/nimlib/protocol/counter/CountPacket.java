/*
 * Decodes the service 2, command 5 reply into two integers read in wire order, offset first and
 * then count, each as a variable-length int.
 */
package com.netease.nimlib.protocol.counter;

import com.ali.fixHelper;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.protocol.ResponseType;
import com.netease.nimlib.protocol.buffer.ByteReader;

@ResponseType(service = 0x2, commands = "5")
public class CountPacket extends Response {

    public int offset;

    public int count;

    @Override
    public final ByteReader a(ByteReader reader) {
        offset = reader.readVarInt();
        count = reader.readVarInt();
        return reader;
    }

	static {
		fixHelper.fixfunc(new int[]{6486, 6487});
	}
}
