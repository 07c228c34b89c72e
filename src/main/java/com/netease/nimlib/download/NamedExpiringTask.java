/*
 * Posted by DownloadQueue.onProgress at most every 200 ms; passes the bytes received so far to
 * options.a on each entry that has options.
 */
package com.netease.nimlib.download;

import com.ali.fixHelper;

import java.util.List;

/**
 * 携带时间戳和名称的异步任务。
 */
final class NamedExpiringTask implements Runnable {

    String name;

    List entries;

    DownloadQueue queue;

    /**
     * Bytes received so far, counting any resumed offset, not a time.
     */
    long timestamp;

    static {
        fixHelper.fixfunc(new int[]{734, 735});
    }

    NamedExpiringTask(DownloadQueue queue, List entries, long timestamp, String name) {
        this.queue = queue;
        this.entries = entries;
        this.timestamp = timestamp;
        this.name = name;
    }

    @Override
    public final void run() {
        for (Object entry : entries) {
            DownloadOptions options = ((DownloadEntry) entry).options;
            if (options != null) {
                options.a(timestamp);
            }
        }
    }
}
