/*
 * Entry point of the SDK. init records the context and options through NimSdk, fills the service
 * table on the first call only, and starts a login when loginInfo is given. getService looks up
 * the implementation by interface; MsgService and MsgServiceObserve map to the same
 * ChatServiceImpl instance, and an unregistered interface, or any call before init, gives null.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.NimSdk;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.service.impl.AuthServiceImpl;
import com.netease.nimlib.service.impl.ChatServiceImpl;
import com.netease.nimlib.service.impl.LoginTaskOwner;
import com.netease.nimlib.service.impl.NosServiceImpl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK 入口：初始化后按接口取服务。
 */
public final class NIMClient {

    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    private NIMClient() {
    }

    /**
     * 初始化 SDK。options 为空时用默认配置；loginInfo 不为空时随即自动登录。
     */
    public static synchronized void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        NimSdk.init(context, options);
        // Later init calls keep the existing service objects, although NimSdk.init still replaces
        // the stored context and options.
        if (services.isEmpty()) {
            services.put(AuthService.class, new AuthServiceImpl());
            services.put(NosService.class, new NosServiceImpl());
            services.put(MsgService.class, ChatServiceImpl.getInstance());
            services.put(MsgServiceObserve.class, ChatServiceImpl.getInstance());
            services.put(AuthServiceObserver.class, LoginTaskOwner.getInstance());
        }
        if (loginInfo != null) {
            // Runs after the table is filled, so AuthService is present to take the login.
            getService(AuthService.class).login(loginInfo);
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        return (T) services.get(clazz);
    }

    public static StatusCode getStatus() {
        return LoginTaskOwner.getInstance().getStatus();
    }

    /**
     * SDK 的存储目录，不存在时创建。
     */
    public static String getSdkStorageDirPath() {
        // Reads NimSdk state, so call it after init; without sdkStorageRootPath the root is a nim
        // folder inside the app's internal files directory.
        SDKOptions options = NimSdk.getOptions();
        String root = options.sdkStorageRootPath != null ? options.sdkStorageRootPath
                : new File(NimSdk.getContext().getFilesDir(), "nim").getPath();
        new File(root).mkdirs();
        return root;
    }
}
