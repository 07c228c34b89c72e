package com.netease.nimlib.download;

import android.os.Handler;

import com.ali.fixHelper;
import com.netease.nimlib.NimSdk;
import com.netease.nimlib.thread.HandlerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载回调分发器。
 */
final class DownloadQueue implements DownloadCallback {

    private String url;

    private String filePath;

    private long lastModified;

    /**
     * Shared by every instance and set once when the class loads.
     */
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

    /**
     * Returns a new list, so later adds or removes on the source list do not change what a task
     * was given.
     */
    private static List<DownloadEntry> copyEntries(String key) {
        return new ArrayList<DownloadEntry>(DownloadManager.getInstance().getEntries(key));
    }

    /**
     * Marks the entries of a finished download, with its file path and size.
     */
    private void dispatchEntries(List<DownloadEntry> entries) {
        File file = new File(filePath);
        for (DownloadEntry entry : entries) {
            entry.completed = true;
            entry.path = filePath;
            entry.size = file.length();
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
        dispatchEntries(entries);
        postTask(new SnapshotTask(this, entries));
    }

    /**
     * Progress goes out at most every 200 ms, so a fast download does not flood the main thread.
     */
    @Override
    public final void onProgress(String url, long current) {
        long now = System.currentTimeMillis();
        if (now - lastModified < 200) {
            return;
        }
        lastModified = now;
        postTask(new NamedExpiringTask(this, copyEntries(this.url), current, url));
    }
}
