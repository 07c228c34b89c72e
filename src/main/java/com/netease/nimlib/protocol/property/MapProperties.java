package com.netease.nimlib.protocol.property;

import com.ali.fixHelper;
import com.netease.nimlib.protocol.buffer.ByteReader;
import com.netease.nimlib.protocol.buffer.ByteWriter;

import java.util.Map;

/**
 * Property map keyed by String with Long values.
 */
public final class MapProperties implements PropertyMap {

    /**
     * Starts null because the constructor does not create the map.
     */
    public Map<String, Long> values;

    static {
        fixHelper.fixfunc(new int[]{6535, 6536, 6537});
    }

    public MapProperties() {
    }

    @Override
    public final native void writeTo(ByteWriter w);

    @Override
    public final native void readFrom(ByteReader r);
}
