/*
 * Reads string settings from the private preferences file NIMSDK_Config and returns null when a
 * key is absent; it takes its context from NimSdk, so NimSdk.init must run first.
 */
package com.netease.nimlib.network;

import android.content.Context;

import com.netease.nimlib.NimSdk;

/**
 * SDK 配置项存储。
 */
public final class Preferences {

    private Preferences() {
    }

    public static String getString(String key) {
        return NimSdk.getContext().getSharedPreferences("NIMSDK_Config", Context.MODE_PRIVATE).getString(key, null);
    }
}
