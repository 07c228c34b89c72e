/*
 * Static slot for the upload TaskExecutor; it stays null until code outside this class assigns it.
 */
package com.netease.nimlib.net.transfer.upload.task;

import com.netease.nimlib.thread.TaskExecutor;

/**
 * 上传任务共用的执行器，第一次上传时创建。
 */
public final class UploadExecutor {

    public static TaskExecutor executor;

    private UploadExecutor() {
    }
}
