package com.netease.nimlib.protocol.buffer;

import com.ali.fixHelper;
import com.netease.nimlib.protocol.property.PropertyMap;

import java.nio.ByteBuffer;

public final class ByteReader {
    
 protected ByteBuffer buffer;

    static {
        fixHelper.fixfunc(new int[]{5835, 5836, 5837, 5838, 5839, 5840, 5841, 5842, 5843, 5844, 5845, 5846, 5847, 5848,
                5849, 5850, 5851, 5852});
    }

    /**
     * With this constructor, buffer stays null.
     */
    public ByteReader() {
    }

    /**
     * Wraps the array without copying, so later changes to data show through subsequent reads.
     */
    public ByteReader(byte[] data) {
        this.buffer = ByteBuffer.wrap(data);
    }

    public ByteReader(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Reads cover only data[offset, offset+length); for example, offset 4 and length 8 read bytes
     * 4 to 11. wrap throws IndexOutOfBoundsException if the range falls outside the array.
     */
    private ByteReader(byte[] data, int offset, int length) {
        this.buffer = ByteBuffer.wrap(data, offset, length);
    }

    public final native ByteBuffer getBuffer();

    public final native boolean readBoolean();

    public final native byte readByte();

    private native byte[] readBytes(int length);

    public final native byte[] readRemaining();

    public final native short readShort();

    public final native int readLength();

    public final native int readInt();

    public final native long readLong();

    public final native String readString(String charset);

    public final native String readStringValue();

    public final native int readVarInt();

    public final native PropertyMap readProperties(PropertyMap pm);

    @Override
    public final native String toString();
}
