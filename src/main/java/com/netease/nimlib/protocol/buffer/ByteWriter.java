package com.netease.nimlib.protocol.buffer;

import com.ali.fixHelper;
import com.netease.nimlib.protocol.property.PropertyMap;

import java.nio.ByteBuffer;

/**
 * Each write method returns a ByteWriter, so writes can be chained.
 */
public final class ByteWriter {
    
 private int position;
    
 /**
  * Starts null, and position starts at 0. The constructor allocates nothing.
  */
 public ByteBuffer buffer;

    static {
        fixHelper.fixfunc(new int[]{5412, 5413, 5414, 5415, 5416, 5417, 5418, 5419, 5420, 5421, 5422, 5423, 5424, 5425,
                5426, 5427});
    }

    public ByteWriter() {
    }

    public final native ByteBuffer getBuffer();

    private native void ensureCapacity(int capacity);

    public final native ByteWriter writeBoolean(boolean b);

    public final native ByteWriter writeByte(byte b);

    public final native ByteWriter writeBytes(byte[] bytes);

    public final native ByteWriter writeShort(short s);

    public final native ByteWriter writeInt(int v);

    public final native ByteWriter writeLong(long v);

    public final native ByteWriter writeBuffer(ByteBuffer buffer);

    public final native ByteWriter writeString(String str);

    public final native ByteWriter writeBytesWithLength(byte[] bytes);

    public final native ByteWriter writeStringWithLength(String str);

    public final native ByteWriter writeVarInt(int vi);

    public final native ByteWriter writeProperties(PropertyMap pm);

    @Override
    public final native String toString();
}
