/*
 * Read view of a chat message; only status and remote extension can be changed through it.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

/**
 * 消息。
 */
public interface IMMessage extends Serializable {

    String getUuid();

    /** 会话 ID：点对点会话中为对方帐号 */
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    MsgTypeEnum getMsgType();

    String getContent();

    MsgAttachment getAttachment();

    /**
     * Local clock at creation until a successful send replaces it with the server's time.
     */
    long getTime();

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    /**
     * Travels with the message as JSON; null when none was set.
     */
    Map<String, Object> getRemoteExtension();

    void setRemoteExtension(Map<String, Object> remoteExtension);
}
