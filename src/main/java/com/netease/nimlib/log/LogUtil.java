/*
 * Writes to android.util.Log with the tag prefixed by NIM-, so the tag link is logged as NIM-link;
 * info uses Log.i and error uses Log.e.
 */
package com.netease.nimlib.log;

import android.util.Log;

/**
 * SDK 日志。
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void info(String tag, String msg) {
        Log.i("NIM-" + tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e("NIM-" + tag, msg);
    }
}
