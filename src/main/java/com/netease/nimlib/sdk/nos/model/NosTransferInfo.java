/*
 * Describes one upload or download: remote url, local path, extension, total size and bytes moved
 * so far, all publicly settable.
 */
package com.netease.nimlib.sdk.nos.model;

/**
 * 一次文件上传或下载的信息。
 */
public class NosTransferInfo {

    public String url;

    public String path;

    public String extension;

    public long size;

    public long transferred;

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getTransferred() {
        return transferred;
    }
}
