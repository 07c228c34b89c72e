/*
 * Supplies ByteWriter's first buffer: each acquire call allocates a fresh 1024-byte heap buffer,
 * and acquire is static, so it does not use the singleton.
 */
package com.netease.nimlib.protocol.buffer;

import com.ali.fixHelper;

import java.nio.ByteBuffer;

public final class BufferPool {

    static {
        fixHelper.fixfunc(new int[]{5501, 1});
        initInstance();
    }

    public BufferPool() {
    }
    
 static void initInstance() {
        instance = new BufferPool();
    }

    static BufferPool instance;

    public static ByteBuffer acquire() {
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        return buffer;
    }
}
