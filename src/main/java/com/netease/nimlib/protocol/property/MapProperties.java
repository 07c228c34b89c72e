/*
 * A string-to-long property map that writes and reads itself in the protocol's binary form through
 * ByteWriter and ByteReader.
 */
package com.netease.nimlib.protocol.property;

import com.ali.fixHelper;
import com.netease.nimlib.protocol.buffer.ByteReader;
import com.netease.nimlib.protocol.buffer.ByteWriter;

import java.util.HashMap;
import java.util.Map;

public final class MapProperties implements PropertyMap {

    /**
     * Null until set or read; writeTo then writes a count of 0.
     */
    public Map<String, Long> values;

    static {
        fixHelper.fixfunc(new int[]{6535, 6536, 6537});
    }

    public MapProperties() {
    }

    @Override
    public final void writeTo(ByteWriter w) {
        // Count, then each key as a length-prefixed string followed by its 8-byte value.
        w.writeVarInt(values == null ? 0 : values.size());
        if (values != null) {
            for (Map.Entry<String, Long> entry : values.entrySet()) {
                w.writeStringWithLength(entry.getKey());
                // Example: {"a"=5} becomes 01, then 01 61, then 00 00 00 00 00 00 00 05.
                w.writeLong(entry.getValue());
            }
        }
    }

    @Override
    public final void readFrom(ByteReader r) {
        int count = r.readVarInt();
        // Each read replaces the whole map; a key repeated on the wire keeps its last value.
        values = new HashMap<String, Long>();
        for (int i = 0; i < count; i++) {
            String key = r.readStringValue();
            values.put(key, r.readLong());
        }
    }
}
