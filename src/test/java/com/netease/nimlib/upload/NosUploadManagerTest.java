/*
 * Covers NosUploadManager's upload path: the upload tokens it caches, both in memory and in
 * preferences, and what happens when none can be fetched. The first test logs in, uploads a file
 * and checks both the stored bytes on the server and that exactly one cached token was consumed.
 * The second clears every cached token and does not log in, so the token request cannot be
 * answered. It then advances the main looper past the request's timeout and expects error 408.
 * Listener records the outcome in volatile fields that the test polls.
 */
package com.netease.nimlib.upload;

import static com.netease.nimlib.ImTestSupport.await;
import static com.netease.nimlib.ImTestSupport.login;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nimlib.ImTestSupport;
import com.netease.nimlib.net.transfer.upload.core.UploadToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;

import stubserver.im.ImServer;

@RunWith(RobolectricTestRunner.class)
public class NosUploadManagerTest {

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
    public void anUploadTakesATokenFromThePool() throws Exception {
        assertEquals(200, login("pat_2001", "p4t2001t0ken"));
        File file = file("report.jpg", new byte[]{1, 2, 3, 4, 5});
        Listener listener = new Listener();
        // Reads the manager's in-memory token list directly to learn how many tokens exist before
        // the upload.
        int cached = NosUploadManager.getInstance().tokens.size();
        // One upload uses one token. With 12 cached, 11 should remain; with none cached, the pool
        // asks for 30 and 29 remain.
        final int left = (cached == 0 ? 30 : cached) - 1;

        NosUploadManager.getInstance().upload(file.getPath(), file.getName(), null, listener);

        await(() -> listener.url != null || listener.error != 0);
        // The uploaded URL must start with the server's HTTP address plus "/nos/"; the text after
        // that prefix is the key server.file looks up.
        String prefix = "http://127.0.0.1:" + ImServer.DEFAULT_HTTP_PORT + "/nos/";
        assertTrue(listener.url, listener.url.startsWith(prefix + "wellebex-nim/"));
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, server.file(listener.url.substring(prefix.length())));
        // One token was used (from the 30 asked for when none were cached); the rest stay cached.
        await(() -> UploadToken.fromJson(PrefsStore.getPrefs().getString("tokens", null)).size() == left);
    }

    @Test
    public void withoutALinkNoTokenComesAndTheUploadFailsWith408() throws Exception {
        // Both the stored preference and the in-memory list are cleared, so the upload has to
        // request a fresh token; no login happens in this test.
        PrefsStore.getPrefs().edit().remove("tokens").commit();
        NosUploadManager.getInstance().tokens.clear();
        Listener listener = new Listener();

        NosUploadManager.getInstance().upload(file("a.png", new byte[]{9}).getPath(), "a.png", null, listener);
        // After idling, the token request is still pending, so no error has been reported yet.
        ImTestSupport.idle();
        assertEquals(0, listener.error);

        // The token request finds no link and times out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // Eleven seconds of looper time pass the request's timeout, and the upload reports 408.
        assertEquals(408, listener.error);
    }

    /**
     * Writes data to a file in the app's cache directory and returns it, replacing any earlier
     * file of the same name.
     */
    private static File file(String name, byte[] data) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
        return file;
    }

    /**
     * Its fields are volatile so that the test's polling sees the values the callbacks write,
     * whichever thread runs them.
     */
    static final class Listener implements UploadListener<Void> {
        volatile String url;
        volatile int error;

        @Override
        public void onSuccess(String url) {
            // A non-null url ends the wait in the first test.
            this.url = url;
        }

        @Override
        public void onProgress(long current, long total) {
        }

        @Override
        public void onError(int code) {
            // Any non-zero code ends the wait; the second test expects 408.
            error = code;
        }

        @Override
        public void onCancel() {
        }
    }
}
