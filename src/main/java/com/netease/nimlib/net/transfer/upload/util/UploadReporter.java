/*
 * report logs one info line with bucket/obj, MIME type and extra under the tag NOS, which appears
 * as NIM-NOS; putString stores one value in the private preferences file NIM_NOS_UPLOAD and writes
 * it synchronously with commit.
 */
package com.netease.nimlib.net.transfer.upload.util;

import android.content.Context;

import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.net.transfer.upload.core.UploadParams;

/**
 * 上传日志和上传配置存储。
 */
public final class UploadReporter {

    private UploadReporter() {
    }

    public static void report(Context context, Object extra, UploadParams params) {
        LogUtil.info("NOS", "upload " + params.bucket + "/" + params.obj + " " + params.mimeType + " " + extra);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("NIM_NOS_UPLOAD", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
