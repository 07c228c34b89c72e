package com.netease.nimlib.protocol.property;

import android.util.SparseArray;

import com.ali.fixHelper;
import com.netease.nimlib.protocol.buffer.ByteReader;
import com.netease.nimlib.protocol.buffer.ByteWriter;

/**
 * Property map keyed by int. SparseArray avoids boxing the keys and keeps them sorted for binary
 * search.
 */
public final class SparseProperties implements PropertyMap {

    /**
     * This is the only storage field, and it holds String values for every typed put and get.
     */
    public SparseArray<String> values;

    static {
        fixHelper.fixfunc(new int[]{6731, 6732, 6733, 6734, 6735, 6736, 6737, 6738, 6739, 6740, 6741, 6742, 6743});
    }

    public SparseProperties() {
        this.values = new SparseArray<String>();
    }

    public final void putInt(int key, int value) {
        values.put(key, String.valueOf(value));
    }

    /**
     * Missing keys read as 0; a stored value that is not a number throws NumberFormatException.
     */
    public final int getInt(int key) {
        String value = values.get(key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    public final void putLong(int key, long value) {
        values.put(key, String.valueOf(value));
    }

    public final long getLong(int key) {
        String value = values.get(key);
        return value == null ? 0L : Long.parseLong(value);
    }

    public final void putString(int key, String value) {
        values.put(key, value);
    }

    public final String getString(int key) {
        return values.get(key);
    }

    public final boolean getBoolean(int key) {
        return getIntValue(key) == 1;
    }

    /**
     * Like getInt, but a value that is not a number also reads as 0.
     */
    public final int getIntValue(int key) {
        try {
            return getInt(key);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Like getString, but a missing key reads as an empty string.
     */
    public final String getStringValue(int key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    @Override
    public final void writeTo(ByteWriter w) {
        // Count, then each key as a varint followed by its value as a length-prefixed string.
        w.writeVarInt(values.size());
        for (int i = 0; i < values.size(); i++) {
            w.writeVarInt(values.keyAt(i));
            w.writeStringWithLength(values.valueAt(i));
        }
    }

    @Override
    public final void readFrom(ByteReader r) {
        int count = r.readVarInt();
        for (int i = 0; i < count; i++) {
            int key = r.readVarInt();
            values.put(key, r.readStringValue());
        }
    }

    @Override
    public final String toString() {
        return values.toString();
    }
}
