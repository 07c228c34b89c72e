/*
 * Wraps each task that DownloadQueue posts to its Handler and runs it unchanged on the Handler's
 * thread.
 */
package com.netease.nimlib.download;

import com.ali.fixHelper;

/**
 * 包装 Runnable 的异步任务。
 */
final class RunnableTask implements Runnable {

    Runnable task;

    DownloadQueue queue;

    static {
        fixHelper.fixfunc(new int[]{553, 554});
    }

    RunnableTask(DownloadQueue queue, Runnable task) {
        this.queue = queue;
        this.task = task;
    }

    @Override
    public final void run() {
        task.run();
    }
}
