package com.netease.media;

import com.ali.fixHelper;

/**
 * Runnable tied to one RecordWriteTask, posted to the recorder's handler.
 */
final class RecordFlushTask implements Runnable {

    // Registers this class's hot-patched methods with the fix helper
    static {
        fixHelper.fixfunc(new int[]{3427, 3428});
    }

    RecordFlushTask(RecordWriteTask writer) {
        this.writer = writer;
    }

    /**
     * Tells the listener that audio is arriving.
     */
    @Override
    public final void run() {
        RecordListener listener = writer.recorder.listener;
        if (listener != null) {
            listener.onRecordReady();
        }
    }

    RecordWriteTask writer;
}
