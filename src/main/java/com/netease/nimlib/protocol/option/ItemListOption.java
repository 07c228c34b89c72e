/*
 * Decodes the service 3, command 7 reply into a list of property maps: a variable-length count,
 * then that many property blocks, kept in stream order.
 */
package com.netease.nimlib.protocol.option;

import com.ali.fixHelper;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.protocol.ResponseType;
import com.netease.nimlib.protocol.buffer.ByteReader;
import com.netease.nimlib.protocol.property.SparseProperties;

import java.util.ArrayList;
import java.util.List;

@ResponseType(service = 0x3, commands = "7")
public class ItemListOption extends Response {

    public List<SparseProperties> items;

    @Override
    public final ByteReader a(ByteReader reader) {
        int count = reader.readVarInt();
        items = new ArrayList<SparseProperties>(count);
        for (int i = 0; i < count; i++) {
            // Each entry gets its own new SparseProperties, so readProperties fills a separate
            // object per element and the list never holds one instance several times.
            items.add((SparseProperties) reader.readProperties(new SparseProperties()));
        }
        return reader;
    }

	static {
		fixHelper.fixfunc(new int[]{1470, 1471});
	}
}
