/*
 * Decodes the replies to both service 4 commands 4 and 9, which share one layout: a
 * variable-length count followed by that many property blocks, kept in order in entries.
 */
package com.netease.nimlib.protocol.request;

import com.ali.fixHelper;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.protocol.ResponseType;
import com.netease.nimlib.protocol.buffer.ByteReader;
import com.netease.nimlib.protocol.property.SparseProperties;

import java.util.ArrayList;
import java.util.List;

@ResponseType(service = 0x4, commands = {"4", "9"})
public class EntryListQuery extends Response {

    public List<SparseProperties> entries;

    @Override
    public final ByteReader a(ByteReader reader) {
        int count = reader.readVarInt();
        entries = new ArrayList<SparseProperties>(count);
        for (int i = 0; i < count; i++) {
            // Each element gets its own SparseProperties instance; with a count of 0 the loop does
            // not run and entries stays an empty list.
            entries.add((SparseProperties) reader.readProperties(new SparseProperties()));
        }
        return reader;
    }

	static {
		fixHelper.fixfunc(new int[]{8074, 8075});
	}
}
