/*
 * Holds the DownloadClient of one running download; DownloadManager keys it by URL and calls
 * notifyAll on it when that download ends.
 */
package com.netease.nimlib.download;

import com.ali.fixHelper;

/**
 * 客户端会话。
 */
final class ClientSession {

    /** 下载客户端 */
    DownloadClient client;

    long lastUsed;

    static {
        fixHelper.fixfunc(new int[]{386, 1});
    }

    ClientSession(DownloadClient client) {
        this.client = client;
    }
}
