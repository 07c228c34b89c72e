/*
 * Holds process-wide SDK state in static fields. init stores the application context and a
 * completed options object, and setAccount records the current account. Until init runs,
 * getContext and getOptions return null, so callers such as Preferences and UploadTask rely on
 * init having run first.
 */
package com.netease.nimlib;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.settings.EnvConfig;

/**
 * SDK 运行状态：应用上下文、配置和当前帐号。
 */
public final class NimSdk {

    private static Context context;

    private static SDKOptions options;

    private static String account;

    private NimSdk() {
    }

    /**
     * options 为空或缺少文件存储地址时，用 EnvConfig 的默认地址补齐。
     */
    public static void init(Context ctx, SDKOptions opts) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // A non-null opts is filled in place, so the caller's own object gains the defaults too;
        // only fields that are still null are replaced, and values the caller set are kept.
        SDKOptions o = opts != null ? opts : new SDKOptions();
        if (o.appKey == null) {
            o.appKey = EnvConfig.Env.DEFAULT.appKey;
        }
        if (o.serverAddresses == null) {
            o.serverAddresses = new ServerAddresses();
        }
        if (o.serverAddresses.nosUpload == null) {
            o.serverAddresses.nosUpload = EnvConfig.Env.DEFAULT.nosUpload;
        }
        if (o.serverAddresses.nosDownload == null) {
            o.serverAddresses.nosDownload = EnvConfig.Env.DEFAULT.nosDownload;
        }
        options = o;
    }

    public static Context getContext() {
        return context;
    }

    public static SDKOptions getOptions() {
        return options;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String acc) {
        account = acc;
    }
}
