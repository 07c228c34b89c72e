/*
 * token, bucket, obj and name are fixed at construction; mimeType may be set later, and UploadTask
 * sends application/octet-stream when it is null or empty.
 */
package com.netease.nimlib.net.transfer.upload.core;

/**
 * 一次上传的参数：令牌、桶、对象名、文件显示名和 MIME 类型。
 */
public final class UploadParams {

    public final String token;

    public final String bucket;

    public final String obj;

    public final String name;

    public String mimeType;

    public UploadParams(String token, String bucket, String obj, String name) {
        this.token = token;
        this.bucket = bucket;
        this.obj = obj;
        this.name = name;
    }
}
