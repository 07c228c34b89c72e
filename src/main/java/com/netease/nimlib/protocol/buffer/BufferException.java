/*
 * Unchecked error that ByteReader and ByteWriter throw on short data, bad lengths or an unknown
 * charset.
 */
package com.netease.nimlib.protocol.buffer;

import com.ali.fixHelper;

public final class BufferException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    static {
        fixHelper.fixfunc(new int[]{5465, 1});
    }

    public BufferException() {
    }
}
