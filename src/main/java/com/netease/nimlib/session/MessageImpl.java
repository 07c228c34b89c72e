/*
 * Concrete message used both for messages built here and for those read from protocol properties.
 * outgoing stamps a random uuid, the current account, the local clock and sending status.
 * fromProperties works out direction and session from the current account and decodes attachments
 * by type, and writeTo emits the numbered properties used both for sending and by local storage.
 */
package com.netease.nimlib.session;

import com.netease.nimlib.NimSdk;
import com.netease.nimlib.protocol.property.SparseProperties;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * 消息实现，以及它在协议中的属性：1 uuid、2 发送者、3 接收者、4 消息类型、5 文本、6 附件 JSON、
 * 7 服务器时间、8 远程扩展 JSON、9 会话类型。
 */
public final class MessageImpl implements IMMessage {

    private String uuid;

    private String sessionId;

    private SessionTypeEnum sessionType;

    private String fromAccount;

    /**
     * Null when a received record carries a type value MsgTypeEnum does not know.
     */
    private MsgTypeEnum msgType;

    private String content;

    private MsgAttachment attachment;

    private long time;

    private MsgStatusEnum status;

    private Map<String, Object> remoteExtension;

    /** 收到的消息为 true */
    private boolean incoming;

    public static MessageImpl outgoing(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type, String content,
            MsgAttachment attachment) {
        MessageImpl message = new MessageImpl();
        // Random UUID with its dashes removed, 32 hex characters.
        message.uuid = UUID.randomUUID().toString().replace("-", "");
        message.sessionId = sessionId;
        message.sessionType = sessionType;
        // The sender is whoever is logged in when the message is built.
        message.fromAccount = NimSdk.getAccount();
        message.msgType = type;
        message.content = content;
        message.attachment = attachment;
        message.time = System.currentTimeMillis();
        message.status = MsgStatusEnum.sending;
        return message;
    }

    /**
     * 从协议属性读出消息；自己发出的消息和群消息会话为接收者，收到的单聊消息会话为发送者。
     * 图片和语音附件由 SDK 解析，自定义消息的附件交给 parser（为空时没有附件）。
     */
    public static MessageImpl fromProperties(SparseProperties p, MsgAttachmentParser parser) {
        MessageImpl message = new MessageImpl();
        message.uuid = p.getString(1);
        message.fromAccount = p.getString(2);
        String to = p.getString(3);
        // Incoming means sent by any account other than the current one.
        message.incoming = !message.fromAccount.equals(NimSdk.getAccount());
        // Example with current account a: b's single-chat message to a has session b; b's team
        // message to t has session t; a's own message to b read back has session b.
        message.sessionId = message.incoming && p.getIntValue(9) != 1 ? message.fromAccount : to;
        // An unknown type value gives null, which skips attachment parsing below.
        message.msgType = MsgTypeEnum.typeOfValue(p.getIntValue(4));
        message.content = p.getString(5);
        String attach = p.getString(6);
        // With no attachment JSON or no known type the attachment stays null; text has no branch.
        if (attach != null && message.msgType != null) {
            switch (message.msgType) {
                case image:
                    message.attachment = new ImageAttachment().fromJson(attach);
                    break;
                case audio:
                    message.attachment = new AudioAttachment().fromJson(attach);
                    break;
                case custom:
                    // Custom attachments need a registered parser; without one the JSON is
                    // dropped.
                    message.attachment = parser == null ? null : parser.parse(attach);
                    break;
                default:
                    break;
            }
        }
        message.time = p.getLong(7);
        message.remoteExtension = toMap(p.getString(8));
        // Any property 9 value other than 1 counts as P2P, the same test used for the session
        // above.
        message.sessionType = p.getIntValue(9) == 1 ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
        // Own messages read back count as sent; others start unread.
        message.status = message.incoming ? MsgStatusEnum.unread : MsgStatusEnum.success;
        return message;
    }

    /**
     * Properties 1 to 4, 7 and 9 are always written; 5, 6 and 8 only when present. The attachment
     * uses its server form, so a FileAttachment's path stays local.
     */
    public void writeTo(SparseProperties p) {
        p.putString(1, uuid);
        p.putString(2, fromAccount);
        p.putString(3, sessionId);
        p.putInt(4, msgType.getValue());
        if (content != null) {
            p.putString(5, content);
        }
        if (attachment != null) {
            p.putString(6, attachment.toJson(true));
        }
        p.putLong(7, time);
        if (remoteExtension != null) {
            p.putString(8, new JSONObject(remoteExtension).toString());
        }
        p.putInt(9, sessionType == SessionTypeEnum.Team ? 1 : 0);
    }

    /**
     * Null JSON gives null, while JSON that fails to parse gives an empty map.
     */
    private static Map<String, Object> toMap(String json) {
        if (json == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * False for messages from outgoing, which leaves the field at its default.
     */
    public boolean isIncoming() {
        return incoming;
    }

    /**
     * Lets a send replace the creation time with the server time from its reply.
     */
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }
}
