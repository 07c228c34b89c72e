/*
 * Online states that the login code moves through and reports to its observers.
 */
package com.netease.nimlib.sdk;

/**
 * 在线状态。
 */
public enum StatusCode {
    UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, LOGINED, KICKOUT, PWD_ERROR;

    /**
     * 被踢或帐号令牌错误时，SDK 不再自动登录。
     */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == PWD_ERROR;
    }
}
