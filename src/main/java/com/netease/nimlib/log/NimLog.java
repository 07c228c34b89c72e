/*
 * i forwards to LogUtil.info, so the tag gets the same NIM- prefix.
 */
package com.netease.nimlib.log;

/**
 * 简短写法的 SDK 日志。
 */
public final class NimLog {

    private NimLog() {
    }

    public static void i(String tag, String msg) {
        LogUtil.info(tag, msg);
    }
}
