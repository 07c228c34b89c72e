/*
 * Robolectric tests that run b's a(context) against a directory and inspect the JSON left in a
 * file named id. With a non-null second constructor argument the test expects type id and a
 * 40-character lowercase hex apdid that repeats in a fresh directory; with null it expects an
 * error text. read() polls for the file because the test does not assume it exists when a(context)
 * returns.
 */
package com.alipay.apmobilesecuritysdk.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SecurityCollectTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theDeviceIdIsDerivedAndWritten() throws Exception {
        File dir = new File(context.getFilesDir(), "apsecurity");
        new b(dir.getPath(), com.alipay.security.mobile.module.a.c.b.a(context)).a(context);

        JSONObject id = read(new File(dir, "id"));
        assertEquals("id", id.getString("type"));
        assertTrue(id.getString("apdid").matches("[0-9a-f]{40}"));

        // The same device gets the same id.
        File again = new File(context.getFilesDir(), "again");
        // A separate directory means the second run cannot reuse the first file, so equal apdid
        // values must come from producing the same value again.
        new b(again.getPath(), com.alipay.security.mobile.module.a.c.b.a(context)).a(context);
        assertEquals(id.getString("apdid"), read(new File(again, "id")).getString("apdid"));
    }

    @Test
    public void withoutTheServiceTheErrorIsWritten() throws Exception {
        File dir = new File(context.getFilesDir(), "none");
        new b(dir.getPath(), null).a(context);

        JSONObject id = read(new File(dir, "id"));
        assertEquals("id", id.getString("type"));
        assertEquals("no security service", id.getString("error"));
    }

    private static JSONObject read(File file) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!file.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The extra 50 ms after the file shows up gives the writer time to finish, so a file
        // caught mid-write is less likely to be parsed; if the 5000 ms deadline passes with no
        // file, readAllBytes throws and the test fails.
        Thread.sleep(50);
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }
}
