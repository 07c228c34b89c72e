/*
 * UploadTask calls these on the thread that runs it; onError carries the HTTP status, or 415 for
 * an I/O failure.
 */
package com.netease.nimlib.net.transfer.upload.core;

/**
 * 上传任务的回调。
 */
public interface UploadCallback {

    void onSuccess();

    void onProgress(long current, long total);

    void onError(UploadResult result);

    void saveCacheKey(String cacheKey);

    void onCancel();
}
