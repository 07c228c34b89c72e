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

    public native final void putInt(int key, int value);

    public native final int getInt(int key);

    public native final void putLong(int key, long value);

    public native final long getLong(int key);

    public native final void putString(int key, String value);

    public native final String getString(int key);

    public native final boolean getBoolean(int key);

    public native final int getIntValue(int key);

    public native final String getStringValue(int key);

    @Override
    public native final void writeTo(ByteWriter w);

    @Override
    public native final void readFrom(ByteReader r);

    @Override
    public native final String toString();
}
