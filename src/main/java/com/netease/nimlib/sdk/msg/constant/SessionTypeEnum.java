/*
 * Chat kinds; the protocol sends Team as 1 and P2P as 0.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team
}
