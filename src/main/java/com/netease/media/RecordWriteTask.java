package com.netease.media;

import com.ali.fixHelper;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Runnable tied to one AudioRecorder; it runs on the recording thread.
 */
final class RecordWriteTask implements Runnable {

    // Registers this class's hot-patched methods with the fix helper
    static {
        fixHelper.fixfunc(new int[]{3448, 3449});
    }

    RecordWriteTask(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    /**
     * Reads the microphone until the recorder stops, writing every read to the file and keeping
     * the peak; then posts RecordStopTask. A read or write error ends the recording with state -1.
     */
    @Override
    public final void run() {
        AudioRecorder r = recorder;
        running = true;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(r.path));
            byte[] data = r.readBuffer;
            while (r.isRecording.get()) {
                readLength = r.audioRecord.read(data, 0, data.length);
                if (readLength < 0) {
                    r.state = -1;
                    break;
                }
                if (readLength == 0) {
                    continue;
                }
                AudioRecorder.updatePeakAmplitude(r, data, readLength);
                outputStream.write(data, 0, readLength);
                readOffset += readLength;
                r.totalBytes.addAndGet(readLength);
                if (r.readCount.getAndIncrement() == 0) {
                    r.handler.post(new RecordFlushTask(this));
                }
            }
            outputStream.flush();
        } catch (IOException e) {
            r.state = -1;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            running = false;
        }
        r.isRecording.set(false);
        r.handler.post(new RecordStopTask(this));
    }

    AudioRecorder recorder;

    private BufferedOutputStream outputStream;

    private boolean running;

    int readOffset, readLength;
}
