/*
 * Message states; outgoing messages start at sending, received ones at unread.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending, success, fail, unread, read
}
