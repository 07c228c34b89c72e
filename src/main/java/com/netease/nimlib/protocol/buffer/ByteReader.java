/*
 * Reads protocol values from a ByteBuffer in sequence, each read advancing the buffer's position.
 * It reads fixed-size numbers in the buffer's byte order (big-endian for wrapped arrays), varints,
 * and byte strings prefixed by a varint length. Each underflow or bad length becomes a
 * BufferException, which RequestHandler turns into a failed reply. PropertyMap types fill
 * themselves from it through readProperties.
 */
package com.netease.nimlib.protocol.buffer;

import com.ali.fixHelper;
import com.netease.nimlib.protocol.property.PropertyMap;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public final class ByteReader {
    
 protected ByteBuffer buffer;

    static {
        fixHelper.fixfunc(new int[]{5835, 5836, 5837, 5838, 5839, 5840, 5841, 5842, 5843, 5844, 5845, 5846, 5847, 5848,
                5849, 5850, 5851, 5852});
    }

    public ByteReader() {
    }

    /**
     * Wraps without copying, so later changes to data show through.
     */
    public ByteReader(byte[] data) {
        this.buffer = ByteBuffer.wrap(data);
    }

    public ByteReader(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    private ByteReader(byte[] data, int offset, int length) {
        this.buffer = ByteBuffer.wrap(data, offset, length);
    }

    public final ByteBuffer getBuffer() {
        return buffer;
    }

    /**
     * Any nonzero byte reads as true.
     */
    public final boolean readBoolean() {
        return readByte() != 0;
    }

    /**
     * ByteBuffer signals a short buffer with BufferUnderflowException; each fixed-size read
     * rethrows it as BufferException, so callers catch one type.
     */
    public final byte readByte() {
        try {
            return buffer.get();
        } catch (BufferUnderflowException e) {
            throw new BufferException();
        }
    }

    private byte[] readBytes(int length) {
        // A length beyond what is left means a truncated or corrupt packet.
        if (length < 0 || length > buffer.remaining()) {
            throw new BufferException();
        }
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return bytes;
    }

    public final byte[] readRemaining() {
        return readBytes(buffer.remaining());
    }

    public final short readShort() {
        try {
            return buffer.getShort();
        } catch (BufferUnderflowException e) {
            throw new BufferException();
        }
    }

    /**
     * Lengths are varints on the wire, matching ByteWriter.writeBytesWithLength.
     */
    public final int readLength() {
        return readVarInt();
    }

    public final int readInt() {
        try {
            return buffer.getInt();
        } catch (BufferUnderflowException e) {
            throw new BufferException();
        }
    }

    public final long readLong() {
        try {
            return buffer.getLong();
        } catch (BufferUnderflowException e) {
            throw new BufferException();
        }
    }

    /**
     * Length first, then that many bytes: the bytes 03 61 62 63 read with UTF-8 give "abc".
     */
    public final String readString(String charset) {
        byte[] bytes = readBytes(readLength());
        try {
            return new String(bytes, charset);
        } catch (UnsupportedEncodingException e) {
            throw new BufferException();
        }
    }

    public final String readStringValue() {
        return readString("UTF-8");
    }

    public final int readVarInt() {
        // Seven bits per byte, low group first; a set high bit means another byte follows.
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            // Example: the bytes AC 02 give 0x2C | (0x02 << 7) = 44 + 256 = 300.
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        // Five bytes that all have the high bit set throw, which bounds a varint to five bytes.
        throw new BufferException();
    }

    /**
     * Returns the same map that was passed in, after it has read itself from this reader's current
     * position.
     */
    public final PropertyMap readProperties(PropertyMap pm) {
        pm.readFrom(this);
        return pm;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // duplicate shares the bytes but has its own position, so the dump does not consume unread
        // data; it prints the remaining bytes as space-separated hex.
        ByteBuffer view = buffer.duplicate();
        while (view.hasRemaining()) {
            builder.append(String.format("%02x ", view.get()));
        }
        return builder.toString().trim();
    }
}
