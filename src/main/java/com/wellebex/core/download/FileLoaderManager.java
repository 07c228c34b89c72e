/*
 * Downloads one URL on a worker thread into the app's external Downloads folder, retrying up to a
 * given count, and reports each stage as an event on the default EventBus: start, throttled
 * progress, then done or fail. download schedules load. load picks the target file and loops over
 * fetch attempts. fetch streams the response into the file and posts progress. installApk opens a
 * downloaded package with the system installer.
 */
package com.wellebex.core.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.wellebex.core.app.Ioc;
import com.wellebex.core.util.WellebexThreadPoolUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import de.greenrobot.event.EventBus;

/**
 * 在后台线程下载文件到应用的外部下载目录, 进度以{@link FileResultEntity}事件发出
 */
public class FileLoaderManager {

    /** 两次进度事件的最小间隔(毫秒) */
    private static final long PROGRESS_INTERVAL = 200;

    /**
     * @param times
     *            最多尝试的次数(至少1次)
     */
    public static void download(final String url, final int times) {
        WellebexThreadPoolUtil.runInWorkThread(new Runnable() {
            @Override
            public void run() {
                load(url, times);
            }
        });
    }

    /** 打开系统的安装界面 */
    public static void installApk(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the activity is started from the Application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Ioc.getIoc().getApplication().startActivity(intent);
    }

    private static void load(String url, int times) {
        // getExternalFilesDir returns null when external storage is not available; in that case a
        // fail event with no file is posted.
        File dir = Ioc.getIoc().getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            post(FileResultEntity.STATUS_FAIL, null, 0, 0);
            return;
        }
        String name = Uri.parse(url).getLastPathSegment();
        // For example, a URL ending in /files/app.apk saves to app.apk, and a URL with no path
        // segment saves to download.
        File file = new File(dir, name == null ? "download" : name);
        post(FileResultEntity.STATUS_START, file, 0, 0);
        // A times of zero or less still gives one attempt. With times 3 there are up to three
        // fetches, and each one rewrites the file from the start, because FileOutputStream
        // truncates it.
        for (int i = 0; i < Math.max(1, times); i++) {
            try {
                fetch(url, file);
                // A successful fetch has already posted the done event.
                return;
            } catch (IOException e) {
                // Only IOException is caught; it is logged, and the next attempt starts.
                Ioc.getIoc().getLogger().e(e);
            }
        }
        // The fail event is posted only after every attempt has failed, and it carries the target
        // file.
        post(FileResultEntity.STATUS_FAIL, file, 0, 0);
    }

    private static void fetch(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        InputStream in = null;
        OutputStream out = null;
        try {
            // Any status other than 200 counts as a failed attempt.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            // getContentLength returns -1 when the length is unknown; clamping it to 0 turns off
            // progress events.
            long length = Math.max(0, connection.getContentLength());
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long loaded = 0;
            // Starting lastPost at 0 makes the first chunk post progress at once.
            long lastPost = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                loaded += n;
                long now = System.currentTimeMillis();
                // 总长度未知时不发进度
                if (length > 0 && now - lastPost >= PROGRESS_INTERVAL) {
                    lastPost = now;
                    post(FileResultEntity.STATUS_LOADING, file, length, loaded);
                }
            }
            // The stream is closed before the done event, so the file is complete when listeners
            // see it; setting out to null stops the finally block from closing it again.
            out.close();
            out = null;
            post(FileResultEntity.STATUS_DONE, file, length, loaded);
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            // The connection is disconnected on both success and failure.
            connection.disconnect();
        }
    }

    private static void post(int status, File file, long length, long loaded) {
        // Events are posted from the worker thread.
        EventBus.getDefault().post(new FileResultEntity(status, file, length, loaded));
    }
}
