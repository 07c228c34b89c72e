/*
 * Contract for logging in and out, opening an account's local cache, and kicking or being kicked
 * by other clients.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;

/**
 * 登录认证服务。
 */
public interface AuthService {

    boolean openLocalCache(String account);

    AbortableFuture login(LoginInfo info);

    void logout();

    InvocationFuture<Void> kickOtherClient(OnlineClient client);

    int getKickedClientType();
}
