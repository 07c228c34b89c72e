/*
 * Checks that a file uploaded through NosService downloads back byte for byte, after logging in to
 * the IM server that setUp starts. The upload callback hands over the file's URL, and that URL is
 * passed straight to download. Both steps are asynchronous, so the test waits on AtomicReference
 * and AtomicInteger holders that the callbacks fill.
 */
package com.netease.nimlib.service.impl;

import static com.netease.nimlib.ImTestSupport.await;
import static com.netease.nimlib.ImTestSupport.login;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.netease.nimlib.ImTestSupport;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.nos.NosService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NosServiceImplTest {

    @Before
    public void setUp() throws Exception {
        ImTestSupport.start();
    }

    @After
    public void tearDown() {
        ImTestSupport.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anUploadedFileDownloadsAgain() throws Exception {
        assertEquals(200, login("pat_2001", "p4t2001t0ken"));
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File photo = new File(cache, "tongue.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // The file's content is the UTF-8 bytes of the string; the final assertion compares raw
        // bytes, so the encoding only has to match on both sides.
        out.write("舌苔照片".getBytes("UTF-8"));
        out.close();
        NosService nos = NIMClient.getService(NosService.class);

        final AtomicReference<String> url = new AtomicReference<String>();
        nos.upload(photo, "image/jpeg").setCallback(new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String result, Throwable exception) {
                // On failure a "failed <code>" marker is stored so the wait still ends;
                // downloading that marker then fails the 200 check.
                url.set(code == 200 ? result : "failed " + code);
            }
        });
        await(() -> url.get() != null);

        final AtomicInteger code = new AtomicInteger();
        File copy = new File(cache, "copy.jpg");
        // The downloaded copy goes to a separate file, so the comparison below is between two
        // distinct files.
        nos.download(url.get(), null, copy.getPath()).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int result, Void nothing, Throwable exception) {
                code.set(result);
            }
        });
        await(() -> code.get() != 0);
        assertEquals(200, code.get());
        // Reads both files whole and requires identical bytes, not just equal length.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(copy.toPath()));
    }
}
