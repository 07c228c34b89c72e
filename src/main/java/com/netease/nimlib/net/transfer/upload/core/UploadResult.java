/*
 * Code that UploadTask passes to onError: any HTTP status other than 200, or 415 for an I/O
 * failure.
 */
package com.netease.nimlib.net.transfer.upload.core;

/**
 * 上传结果：文件服务器的 HTTP 状态码，网络错误为 415。
 */
public final class UploadResult {

    public final int code;

    public UploadResult(int code) {
        this.code = code;
    }
}
