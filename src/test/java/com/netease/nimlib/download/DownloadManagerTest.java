/*
 * Robolectric tests of DownloadManager against the ImServer from ImTestSupport, whose downloads()
 * count shows how often a stored file was fetched. One test adds the same entry twice plus a
 * second entry for the same URL but another path, and expects one fetch, one completion for the
 * first entry and the full bytes at both paths. The other expects three fetches of a missing file
 * and then a failure. Recorder turns the callbacks into flags and counts.
 */
package com.netease.nimlib.download;

import static com.netease.nimlib.ImTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.ImTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubserver.im.ImServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private ImServer server;

    @Before
    public void setUp() throws Exception {
        server = ImTestSupport.start();
    }

    @After
    public void tearDown() {
        ImTestSupport.stop();
    }

    @Test
    public void entriesForOneUrlShareOneDownloadAndEachGetsItsFile() throws Exception {
        byte[] data = new byte[20000];
        for (int i = 0; i < data.length; i++) {
            // Each byte is its index cut to 8 bits, so the 20000-byte pattern repeats every 256
            // bytes and a misplaced or missing chunk changes the compared arrays.
            data[i] = (byte) i;
        }
        server.putFile("wellebex-nim/photo1", data);
        String url = "http://127.0.0.1:" + ImServer.DEFAULT_HTTP_PORT + "/nos/wellebex-nim/photo1";
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo1.jpg").getPath();
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        DownloadEntry entry = new DownloadEntry(url, path, first);

        DownloadManager.getInstance().addEntry(entry);
        // Adding the identical entry again must not start a second download or a second completion
        // call; the doneCount of 1 below checks it.
        DownloadManager.getInstance().addEntry(entry);
        // another caller of the same URL wants the file elsewhere
        String otherPath = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photos/photo1.jpg").getPath();
        DownloadManager.getInstance().addEntry(new DownloadEntry(url, otherPath, second));

        await(() -> first.done && second.done);
        // One fetch serves all three adds.
        assertEquals(1, server.downloads("wellebex-nim/photo1"));
        assertEquals(1, first.doneCount);
        assertEquals(20000, first.length);
        assertTrue(entry.completed);
        assertArrayEquals(data, Files.readAllBytes(new File(path).toPath()));
        assertArrayEquals(data, Files.readAllBytes(new File(otherPath).toPath()));
    }

    @Test
    public void aMissingFileIsTriedThreeTimesThenFails() {
        String url = "http://127.0.0.1:" + ImServer.DEFAULT_HTTP_PORT + "/nos/wellebex-nim/missing";
        Recorder recorder = new Recorder();
        DownloadManager.getInstance().addEntry(new DownloadEntry(url,
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing").getPath(), recorder));

        await(() -> recorder.failed);
        // Three fetches show the missing file was requested again after the first miss, three
        // times in all, before c() reported failure.
        assertEquals(3, server.downloads("wellebex-nim/missing"));
        assertEquals(0, recorder.doneCount);
    }

    static final class Recorder implements DownloadOptions {
        volatile boolean done, failed;
        int doneCount;
        long length;

        @Override
        public void a() {
        }

        @Override
        public void a(long pos) {
        }

        @Override
        public void b() {
            // doneCount++ happens before the volatile write of done, so a test that has seen done
            // true also sees the count.
            doneCount++;
            done = true;
        }

        @Override
        public void b(long length) {
            // Keeps the last length passed; the first test expects 20000, the full file size.
            this.length = length;
        }

        @Override
        public void c() {
            failed = true;
        }

        @Override
        public void d() {
        }
    }
}
