/*
 * One caller's request for a URL: name is the file path it wants and options receives the
 * callbacks. DownloadQueue sets path, size and completed after a successful download.
 */
package com.netease.nimlib.download;

import com.ali.fixHelper;

/**
 * 下载元组。
 */
public final class DownloadEntry {

    String url;

    String name;

    String path;

    long size;

    public boolean completed;

    public DownloadOptions options;

    static {
        fixHelper.fixfunc(new int[]{269, 270});
    }

    public DownloadEntry(String url, String name, DownloadOptions options) {
        this(url, name, options, (byte) 0);
    }

    private DownloadEntry(String url, String name, DownloadOptions options, byte unused) {
        this.url = url;
        this.name = name;
        this.options = options;
    }
}
