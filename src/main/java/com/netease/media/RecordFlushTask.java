package com.netease.media;

import com.ali.fixHelper;

/**
 * Runnable tied to one RecordWriteTask, with a native run.
 */
final class RecordFlushTask implements Runnable {

    // Registers this class's hot-patched methods with the fix helper
    static {
        fixHelper.fixfunc(new int[]{3427, 3428});
    }

    RecordFlushTask(RecordWriteTask writer) {

    }

    @Override
    public final native void run();

    RecordWriteTask writer;
}
