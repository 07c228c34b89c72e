package com.netease.media;

import com.ali.fixHelper;

/**
 * Runnable tied to one RecordWriteTask, posted to the recorder's handler.
 */
final class RecordStopTask implements Runnable {

    // Registers this class's hot-patched methods with the fix helper
    static {
        fixHelper.fixfunc(new int[]{3945, 3946});
    }

    RecordStopTask(RecordWriteTask writer) {
        this.writer = writer;
    }

    /**
     * Reports the finished file, its duration taken from the bytes written, or the error.
     */
    @Override
    public final void run() {
        AudioRecorder recorder = writer.recorder;
        if (recorder.listener == null) {
            return;
        }
        if (recorder.state < 0) {
            recorder.listener.onRecordError();
        } else {
            long bytesPerSecond = (long) recorder.sampleRate * recorder.bytesPerFrame;
            recorder.listener.onRecordEnd(recorder.path, recorder.totalBytes.get() * 1000 / bytesPerSecond);
        }
    }

    RecordWriteTask writer;
}
