package com.netease.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ali.fixHelper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Owns the recording state shared with RecordWriteTask, RecordFlushTask and RecordStopTask; a()
 * starts and b() stops the recording.
 */
public final class AudioRecorder {

    // Registers this class's hot-patched methods with the fix helper
    static {
        fixHelper.fixfunc(new int[]{3477, 3478, 3479, 3480, 3481, 3482, 3483, 3484});
    }

    public AudioRecorder(String path, int sampleRate) {
        this(path, sampleRate, (byte) 16);
    }

    /**
     * Mono PCM from the microphone, 16 or 8 bits per sample.
     */
    private AudioRecorder(String path, int sampleRate, byte byteDepth) {
        this.path = path;
        this.sampleRate = sampleRate;
        this.bitDepth = byteDepth;
        this.channelCount = 1;
        this.audioSource = MediaRecorder.AudioSource.MIC;
        this.channelConfig = AudioFormat.CHANNEL_IN_MONO;
        this.audioFormat = byteDepth == 16 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
        this.bytesPerFrame = channelCount * byteDepth / 8;
        this.isRecording = new AtomicBoolean();
        this.totalBytes = new AtomicLong();
        this.readCount = new AtomicInteger();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public int sampleRate;

    // Bits per sample
    public byte bitDepth;

    /**
     * Creates the AudioRecord: reads of 40 ms each, and a recorder buffer of at least its minimum
     * size holding bufferCount of them. False when the microphone cannot be set up.
     */
    private boolean e() {
        minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        if (minBufferSize <= 0) {
            return false;
        }
        int readSize = sampleRate * bytesPerFrame / 25;
        bufferCount = Math.max(2, (minBufferSize + readSize - 1) / readSize);
        bufferSize = bufferCount * readSize;
        readBuffer = new byte[readSize];
        audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            c();
            return false;
        }
        return true;
    }

    public byte channelCount;

    private void f() {
        totalBytes.set(0);
        readCount.set(0);
        peakAmplitude = 0;
        state = 0;
    }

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

    // Tracks the highest sample magnitude found in the first length bytes of data
    static void updatePeakAmplitude(AudioRecorder recorder, byte[] data, int length) {
        int index = 0;
        if (recorder.bitDepth == 16) {
            // Reads length / 2 whole samples. An odd trailing byte is ignored.
            for (; index < length / 2; index++) {
                // little-endian 16-bit sample
                short sample = (short) ((data[index << 1] & 0xFF) | data[(index << 1) + 1] << 8);
                // Compares magnitudes, so negative samples raise the peak too. The peak only
                // grows here and is never reset. For example, bytes 0x34, 0x12 give 4660.
                int magnitude = Math.abs(sample);
                if (magnitude > recorder.peakAmplitude) {
                    recorder.peakAmplitude = magnitude;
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

    /**
     * Starts recording into path on a writer thread; the listener hears onRecordReady with the
     * first audio, or onRecordError if the microphone cannot start.
     */
    public final void a() {
        if (isRecording.get()) {
            return;
        }
        f();
        if (!e()) {
            d();
            return;
        }
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            c();
            d();
            return;
        }
        startTimeMillis = SystemClock.elapsedRealtime();
        state = 1;
        isRecording.set(true);
        recordThread = new Thread(new RecordWriteTask(this), "AudioRecorder");
        recordThread.start();
    }

    /**
     * Stops recording; the writer finishes the file and the listener hears onRecordEnd.
     */
    public final void b() {
        if (!isRecording.getAndSet(false)) {
            return;
        }
        Thread thread = recordThread;
        recordThread = null;
        if (thread != null) {
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
            }
        }
        c();
    }

    private void c() {
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
            }
            audioRecord.release();
            audioRecord = null;
        }
    }

    private void d() {
        state = -1;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRecordError();
                }
            }
        });
    }
}
