/*
 * Turns a custom message's attachment JSON back into an attachment object.
 */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/**
 * 自定义消息附件解析器。
 */
public interface MsgAttachmentParser extends Serializable {

    MsgAttachment parse(String json);
}
