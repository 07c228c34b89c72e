/*
 * Builds an outgoing packet body in a growing ByteBuffer, mirroring ByteReader with fixed-size
 * numbers, varints and length-prefixed strings. Each call appends at the buffer's position and
 * returns this for chaining. The buffer is made on first write from BufferPool and grown by
 * ensureCapacity, and getBuffer hands out a flipped read view. PropertyMap types write themselves
 * through writeProperties.
 */
package com.netease.nimlib.protocol.buffer;

import com.ali.fixHelper;
import com.netease.nimlib.protocol.property.PropertyMap;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public final class ByteWriter {
    
 private int position;
    
 /**
  * Null until the first write; its position marks the end of the data written so far.
  */
 public ByteBuffer buffer;

    static {
        fixHelper.fixfunc(new int[]{5412, 5413, 5414, 5415, 5416, 5417, 5418, 5419, 5420, 5421, 5422, 5423, 5424, 5425,
                5426, 5427});
    }

    public ByteWriter() {
    }

    /**
     * A read view of the bytes written so far; the writer keeps its own position.
     */
    public final ByteBuffer getBuffer() {
        // With nothing written yet, this gives an empty buffer rather than null.
        if (buffer == null) {
            return ByteBuffer.allocate(0);
        }
        ByteBuffer view = buffer.duplicate();
        // flip on the duplicate sets its limit to the write position and its position to 0,
        // leaving the writer's own buffer as it was.
        view.flip();
        return view;
    }

    private void ensureCapacity(int capacity) {
        if (buffer == null) {
            buffer = BufferPool.acquire();
        }
        if (buffer.remaining() < capacity) {
            // Growth example: a full 1024-byte buffer asked for 10 more becomes max(2048, 1034) =
            // 2048 bytes; a 5000-byte write at position 100 gives max(2048, 5100) = 5100.
            ByteBuffer grown = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + capacity));
            // flip limits the old buffer to the written bytes, so put copies only those, and grown
            // carries on from the same position.
            buffer.flip();
            grown.put(buffer);
            buffer = grown;
        }
    }

    public final ByteWriter writeBoolean(boolean b) {
        return writeByte((byte) (b ? 1 : 0));
    }

    public final ByteWriter writeByte(byte b) {
        ensureCapacity(1);
        buffer.put(b);
        return this;
    }

    public final ByteWriter writeBytes(byte[] bytes) {
        ensureCapacity(bytes.length);
        buffer.put(bytes);
        return this;
    }

    public final ByteWriter writeShort(short s) {
        ensureCapacity(2);
        buffer.putShort(s);
        return this;
    }

    public final ByteWriter writeInt(int v) {
        ensureCapacity(4);
        buffer.putInt(v);
        return this;
    }

    public final ByteWriter writeLong(long v) {
        ensureCapacity(8);
        buffer.putLong(v);
        return this;
    }

    public final ByteWriter writeBuffer(ByteBuffer buffer) {
        // Copies the remaining bytes without moving the source's position.
        ensureCapacity(buffer.remaining());
        this.buffer.put(buffer.duplicate());
        return this;
    }

    public final ByteWriter writeString(String str) {
        return writeBytes(utf8(str));
    }

    /**
     * Example: a 3-byte array is written as 03 followed by the 3 bytes, which
     * ByteReader.readString reads back.
     */
    public final ByteWriter writeBytesWithLength(byte[] bytes) {
        writeVarInt(bytes.length);
        return writeBytes(bytes);
    }

    public final ByteWriter writeStringWithLength(String str) {
        return writeBytesWithLength(utf8(str));
    }

    private static byte[] utf8(String str) {
        try {
            // A null string becomes zero bytes, so writeStringWithLength(null) emits only the
            // length byte 00.
            return str == null ? new byte[0] : str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new BufferException();
        }
    }

    public final ByteWriter writeVarInt(int vi) {
        // Seven bits per byte, low group first, high bit set on every byte but the last.
        while ((vi & ~0x7F) != 0) {
            writeByte((byte) ((vi & 0x7F) | 0x80));
            // Unsigned shift, so a negative value ends after five bytes instead of looping
            // forever.
            vi >>>= 7;
        }
        // Example: 300 is written as AC then 02.
        return writeByte((byte) vi);
    }

    public final ByteWriter writeProperties(PropertyMap pm) {
        pm.writeTo(this);
        return this;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Uses the flipped view, so it prints exactly the bytes written so far, in hex.
        ByteBuffer view = getBuffer();
        while (view.hasRemaining()) {
            builder.append(String.format("%02x ", view.get()));
        }
        return builder.toString().trim();
    }
}
