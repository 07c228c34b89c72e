/*
 * Posted by DownloadQueue.onStart; calls options.a with no argument on each entry in the snapshot,
 * skipping entries whose options are null.
 */
package com.netease.nimlib.download;

import com.ali.fixHelper;

import java.util.List;

/**
 * 刷新异步任务。
 */
final class FlushTask implements Runnable {

    List entries;

    DownloadQueue queue;

    static {
        fixHelper.fixfunc(new int[]{480, 481});
    }

    FlushTask(DownloadQueue queue, List entries) {
        this.queue = queue;
        this.entries = entries;
    }

    @Override
    public final void run() {
        // Each element must be a DownloadEntry; the raw List is cast item by item.
        for (Object entry : entries) {
            DownloadOptions options = ((DownloadEntry) entry).options;
            if (options != null) {
                options.a();
            }
        }
    }

}
