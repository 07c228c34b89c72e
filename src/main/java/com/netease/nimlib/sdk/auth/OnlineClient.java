/*
 * Immutable holder for the client type of another login, as passed to kickOtherClient.
 */
package com.netease.nimlib.sdk.auth;

/**
 * 同一帐号在其它端的登录。
 */
public class OnlineClient {

    private final int clientType;

    public OnlineClient(int clientType) {
        this.clientType = clientType;
    }

    public int getClientType() {
        return clientType;
    }
}
