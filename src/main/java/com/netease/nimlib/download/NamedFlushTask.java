/*
 * Posted by DownloadQueue when a download fails or an entry's file copy fails; calls options.c on
 * each entry that has options.
 */
package com.netease.nimlib.download;

import com.ali.fixHelper;

import java.util.List;

/**
 * 携带名称的刷新异步任务。
 */
final class NamedFlushTask implements Runnable {

    /**
     * Holds the failure message given to onFail, or "file not written".
     */
    String name;

    List entries;

    DownloadQueue queue;

    static {
        fixHelper.fixfunc(new int[]{542, 543});
    }

    NamedFlushTask(DownloadQueue queue, List entries, String name) {
        this.queue = queue;
        this.entries = entries;
        this.name = name;
    }

    @Override
    public final void run() {
        for (Object entry : entries) {
            DownloadOptions options = ((DownloadEntry) entry).options;
            if (options != null) {
                options.c();
            }
        }
    }
}
