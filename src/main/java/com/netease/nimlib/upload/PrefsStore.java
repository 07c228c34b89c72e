/*
 * Opens the private upload preferences file through the SDK context. removeCacheKey deletes one
 * file's resume entry with commit, which writes synchronously on the calling thread.
 */
package com.netease.nimlib.upload;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.NimSdk;

/**
 * 上传用的本地存储：上传令牌（"tokens"）和各文件的续传标识（"fc/" 加路径）。
 */
public final class PrefsStore {

    public static SharedPreferences getPrefs() {
        return NimSdk.getContext().getSharedPreferences("NIM_NOS_UPLOAD", Context.MODE_PRIVATE);
    }

    public static void removeCacheKey(String path) {
        getPrefs().edit().remove("fc/" + path).commit();
    }
}
