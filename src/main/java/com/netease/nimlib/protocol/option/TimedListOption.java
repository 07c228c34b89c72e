/*
 * Decodes the service 3, command 8 reply: a variable-length count, that many property blocks into
 * entries, and then one long into timestamp.
 */
package com.netease.nimlib.protocol.option;

import com.ali.fixHelper;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.protocol.ResponseType;
import com.netease.nimlib.protocol.buffer.ByteReader;
import com.netease.nimlib.protocol.property.SparseProperties;

import java.util.ArrayList;
import java.util.List;

@ResponseType(service = 0x3, commands = "8")
public class TimedListOption extends Response {

    public List<SparseProperties> entries;

    public long timestamp;

    @Override
    public final ByteReader a(ByteReader reader) {
        int count = reader.readVarInt();
        entries = new ArrayList<SparseProperties>(count);
        for (int i = 0; i < count; i++) {
            entries.add((SparseProperties) reader.readProperties(new SparseProperties()));
        }
        // The timestamp trails the list, so it is read only after all count blocks are consumed;
        // for a count of 2 the stream is varint, block, block, long.
        timestamp = reader.readLong();
        return reader;
    }

	static {
		fixHelper.fixfunc(new int[]{2426, 2427});
	}
}
