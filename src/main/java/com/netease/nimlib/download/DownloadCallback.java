/*
 * Download events, each tagged with the url, so one callback can follow several downloads.
 */
package com.netease.nimlib.download;

/**
 * 下载过程回调，url 为下载标识。
 */
public interface DownloadCallback {

    void onStart(String url);

    void onGetLength(String url, long length);

    void onProgress(String url, long current);

    void onOK(String url);

    void onFail(String url, String message);
}
