package com.netease.media;

import com.ali.fixHelper;

import java.io.BufferedOutputStream;

/**
 * Runnable tied to one AudioRecorder. Its run is implemented natively.
 */
final class RecordWriteTask implements Runnable {

    // Registers this class's hot-patched methods with the fix helper
    static {
        fixHelper.fixfunc(new int[]{3448, 3449});
    }

    RecordWriteTask(AudioRecorder recorder) {

    }

    @Override
    public final native void run();

    AudioRecorder recorder;

    private BufferedOutputStream outputStream;

    private boolean running;

    int readOffset, readLength;
}
