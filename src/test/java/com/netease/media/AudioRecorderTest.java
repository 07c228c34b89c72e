/*
 * Two Robolectric tests. The first replaces ShadowAudioRecord's input with a fixed sample pattern,
 * records through an AudioRecorder into a cache file at 8000 Hz, and checks the listener
 * callbacks, the peak, the file length and the reported duration. The second checks only the name
 * of the file AmrRecorder's startRecording returns.
 */
package com.netease.media;

import static com.netease.nimlib.ImTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wellebex.util.AmrRecorder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

    @After
    public void tearDown() {
        // The source is set through a static call, so clearing it keeps the pattern from reaching
        // other tests run in the same process.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void pcmFromTheMicrophoneGoesToTheFileWithItsPeak() throws Exception {
        // The microphone stand-in: every read gets samples 0x1234 and -1, little-endian.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Only whole four-byte frames are filled; if size is not a multiple of four, the
                // last bytes keep whatever they held.
                for (int i = offset; i + 3 < offset + size; i += 4) {
                    data[i] = 0x34;
                    data[i + 1] = 0x12;
                    data[i + 2] = (byte) 0xFF;
                    data[i + 3] = (byte) 0xFF;
                }
                try {
                    // Pacing each read at 40 ms makes the amount recorded follow elapsed time,
                    // which the duration check below relies on.
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                }
                return size;
            }
        });
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.pcm").getPath();
        AudioRecorder recorder = new AudioRecorder(path, 8000);
        final Listener listener = new Listener();
        recorder.listener = listener;

        // The test waits for onRecordReady after a(), lets about 200 ms of reads pass, and only
        // then calls b() and waits for onRecordEnd.
        recorder.a();
        await(() -> listener.ready);
        Thread.sleep(200);
        recorder.b();
        await(() -> listener.path != null);

        assertEquals(path, listener.path);
        // 0x1234 is 4660, and the -1 samples have magnitude 1, so the peak must be 4660.
        assertEquals(4660, recorder.peakAmplitude);
        // A file length equal to the counted bytes shows every byte read reached the file.
        assertEquals(recorder.totalBytes.get(), new File(path).length());
        // 8000 samples of 2 bytes make one second.
        assertEquals(recorder.totalBytes.get() * 1000 / 16000, listener.durationMs);
        // Reaching 200 ms takes at least 3200 bytes, since 3200 * 1000 / 16000 = 200.
        assertTrue(listener.durationMs >= 200);
    }

    @Test
    public void amrRecordingWritesATimestampedFile() throws Exception {
        AmrRecorder recorder = new AmrRecorder(RuntimeEnvironment.getApplication());
        String path = recorder.startRecording();
        recorder.stopRecording();
        assertTrue(path, path.matches(".*/wellebex/\\d{14}audio\\.amr"));
    }

    static final class Listener implements RecordListener {
        /**
         * Fields are volatile because the callbacks may run on another thread while await polls
         * them from the test thread.
         */
        volatile boolean ready;
        volatile String path;
        volatile long durationMs;
        volatile boolean error;

        @Override
        public void onRecordReady() {
            ready = true;
        }

        @Override
        public void onRecordEnd(String path, long durationMs) {
            // durationMs is written before path, so once await sees path set, the duration read
            // afterwards is the one from the same callback.
            this.durationMs = durationMs;
            this.path = path;
        }

        @Override
        public void onRecordError() {
            error = true;
        }
    }
}
