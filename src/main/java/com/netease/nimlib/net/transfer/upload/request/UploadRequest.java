/*
 * Immutable description of one upload for UploadTask, which takes token, bucket, obj and file from
 * these fields and only mimeType from params. params must therefore be non-null, and the token,
 * bucket and obj inside params are not what gets sent.
 */
package com.netease.nimlib.net.transfer.upload.request;

import android.content.Context;

import com.netease.nimlib.net.transfer.upload.core.UploadParams;

import java.io.File;

/**
 * 一次上传：把 file 传到 bucket/obj。
 */
public final class UploadRequest {

    public final Context context;

    public final String token;

    public final String bucket;

    public final String obj;

    public final File file;

    public final Object extra;

    /** 上次未完成的上传留下的续传标识，可为空 */
    public final String cacheKey;

    public final UploadParams params;

    public UploadRequest(Context context, String token, String bucket, String obj, File file, Object extra,
            String cacheKey, UploadParams params) {
        this.context = context;
        this.token = token;
        this.bucket = bucket;
        this.obj = obj;
        this.file = file;
        this.extra = extra;
        this.cacheKey = cacheKey;
        this.params = params;
    }
}
