/*
 * Posted by DownloadQueue.onGetLength; on the Handler's thread it passes the total length to
 * options.b on each entry, skipping entries without options.
 */
package com.netease.nimlib.download;

import com.ali.fixHelper;

import java.util.List;

/**
 * 携带时间戳的异步任务。
 */
final class ExpiringTask implements Runnable {

    List entries;

    DownloadQueue queue;

    /**
     * Holds the total length, not a time.
     */
    long timestamp;

    static {
        fixHelper.fixfunc(new int[]{813, 814});
    }

    ExpiringTask(DownloadQueue queue, List entries, long timestamp) {
        this.queue = queue;
        this.entries = entries;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        for (Object entry : entries) {
            DownloadOptions options = ((DownloadEntry) entry).options;
            if (options != null) {
                options.b(timestamp);
            }
        }
    }
}
