package com.netease.media;

import android.media.AudioRecord;
import android.os.Handler;

import com.ali.fixHelper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Owns the recording state shared with RecordWriteTask, RecordFlushTask and RecordStopTask. Its
 * main work runs in native methods.
 */
public final class AudioRecorder {

    // Registers this class's hot-patched methods with the fix helper
    static {
        fixHelper.fixfunc(new int[]{3477, 3478, 3479, 3480, 3481, 3482, 3483, 3484});
    }

    public AudioRecorder(String path, int sampleRate) {

    }

    private AudioRecorder(String path, int sampleRate, byte byteDepth) {

    }

    public int sampleRate;

    // Bits per sample
    public byte bitDepth;

    private native boolean e();

    public byte channelCount;

    private native void f();

    private int audioSource;

    private int channelConfig;

    private int audioFormat;

    private int bufferSize;

    // Android Recorder
    AudioRecord audioRecord;

    int minBufferSize;

    // Buffer
    byte[] buffer;

    byte[] readBuffer;

    public int bufferCount;

    public int bytesPerFrame;

    AtomicBoolean isRecording;

    private Thread recordThread;

    public RecordListener listener;

    Handler handler;

    long startTimeMillis;

    int state;

    public AtomicLong totalBytes;

    String path;

    public int peakAmplitude;

    private int[] peakLevels;

    public AtomicInteger readCount;

    // Tracks the highest sample value found in the first length bytes of data
    static void updatePeakAmplitude(AudioRecorder recorder, byte[] data, int length) {
        int index = 0;
        if (recorder.bitDepth == 16) {
            // Reads length / 2 whole samples. An odd trailing byte is ignored.
            for (; index < length / 2; index++) {
                // little-endian 16-bit sample
                short sample = (short) ((data[index << 1] & 0xFF) | data[(index << 1) + 1] << 8);
                // Compares signed values, so negative samples never raise the peak. The peak only
                // grows here and is never reset. For example, bytes 0x34, 0x12 give 4660.
                if (sample > recorder.peakAmplitude) {
                    recorder.peakAmplitude = sample;
                }
            }
        } else {
            // Any bit depth other than 16 counts each byte as one signed sample.
            for (; index < length; index++) {
                if (data[index] > recorder.peakAmplitude) {
                    recorder.peakAmplitude = data[index];
                }
            }
        }
    }

    public final native void a();

    public final native void b();

    private native void c();

    private native void d();
}
