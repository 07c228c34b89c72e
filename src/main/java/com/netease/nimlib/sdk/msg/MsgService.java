package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 消息服务。
 */
public interface MsgService {

    /**
     * 发送消息；带文件附件的消息先上传文件再发送。
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /**
     * 从服务器拉取与 sessionId 的历史消息，时间在 [fromTime, toTime] 内（toTime 为 0 表示到现在），
     * 最新的在前，最多 limit 条。
     */
    InvocationFuture<List<IMMessage>> pullMessageHistory(String sessionId, long fromTime, long toTime, int limit);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);
}
