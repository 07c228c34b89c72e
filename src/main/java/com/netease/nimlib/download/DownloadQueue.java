/*
 * Receives one URL's download callbacks on the download thread and re-posts them through a shared
 * Handler from HandlerManager.createMainHandler. Each callback takes a snapshot of the URL's
 * entries from DownloadManager and posts a task that calls an options method on each entry. Start
 * goes to FlushTask, length to ExpiringTask, progress to NamedExpiringTask, failure to
 * NamedFlushTask and success to SnapshotTask. Before the success task is posted, the file is
 * copied for each entry that asked for another path.
 */
package com.netease.nimlib.download;

import android.os.Handler;

import com.ali.fixHelper;
import com.netease.nimlib.NimSdk;
import com.netease.nimlib.thread.HandlerManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载回调分发器。
 */
final class DownloadQueue implements DownloadCallback {

    private String url;

    private String filePath;

    /**
     * Time of the last progress post in ms; it starts at 0, so the first progress always goes out.
     */
    private long lastModified;

    private static Handler handler = null;

    static {
        fixHelper.fixfunc(new int[]{690, 691, 692, 693, 694, 695, 696, 697});
        initHandler();
    }

    DownloadQueue(String fileUrl, String filePath) {
        this.url = fileUrl;
        this.filePath = filePath;
    }

    static void initHandler() {
        handler = HandlerManager.createMainHandler(NimSdk.getContext());
    }

    private void postTask(Runnable task) {
        handler.post(new RunnableTask(this, task));
    }

    private static List<DownloadEntry> copyEntries(String key) {
        // A copy, so a posted task iterates its own list while DownloadManager keeps changing the
        // stored one.
        return new ArrayList<DownloadEntry>(DownloadManager.getInstance().getEntries(key));
    }

    /**
     * Marks the entries of a finished download, with their file path and size. An entry that asked
     * for another path than the one downloaded to gets a copy there; one whose copy fails is taken
     * out of the list and returned.
     */
    private List<DownloadEntry> dispatchEntries(List<DownloadEntry> entries) {
        File file = new File(filePath);
        List<DownloadEntry> failed = new ArrayList<DownloadEntry>();
        for (DownloadEntry entry : entries) {
            // With filePath /a/x, an entry named /a/x is the file itself and is marked done; an
            // entry named /b/y gets a copy and is marked done only if that copy works.
            if (!filePath.equals(entry.name) && !copy(file, new File(entry.name))) {
                failed.add(entry);
                continue;
            }
            entry.completed = true;
            entry.path = entry.name;
            entry.size = file.length();
        }
        entries.removeAll(failed);
        return failed;
    }

    private static boolean copy(File from, File to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            if (to.getParentFile() != null) {
                to.getParentFile().mkdirs();
            }
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            // read returns -1 at end of file and never 0 for this buffer, so the loop ends only
            // there.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            DownloadClient.close(in);
            DownloadClient.close(out);
        }
    }

    @Override
    public final void onStart(String url) {
        postTask(new FlushTask(this, copyEntries(this.url)));
    }

    @Override
    public final void onGetLength(String url, long length) {
        postTask(new ExpiringTask(this, copyEntries(this.url), length));
    }

    @Override
    public final void onFail(String url, String message) {
        postTask(new NamedFlushTask(this, copyEntries(this.url), message));
    }

    @Override
    public final void onOK(String url) {
        List<DownloadEntry> entries = copyEntries(this.url);
        // Runs on the download thread before anything is posted, so files are copied before the
        // success task reaches the options.
        List<DownloadEntry> failed = dispatchEntries(entries);
        postTask(new SnapshotTask(this, entries));
        if (!failed.isEmpty()) {
            postTask(new NamedFlushTask(this, failed, "file not written"));
        }
    }

    /**
     * Progress goes out at most every 200 ms, so a fast download does not flood the main thread.
     */
    @Override
    public final void onProgress(String url, long current) {
        long now = System.currentTimeMillis();
        // With posts at 0 ms and 250 ms, a call at 150 ms is dropped, so the last progress before
        // onOK may never be posted.
        if (now - lastModified < 200) {
            return;
        }
        lastModified = now;
        postTask(new NamedExpiringTask(this, copyEntries(this.url), current, url));
    }
}
