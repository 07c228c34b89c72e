package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/**
 * 消息附件。
 */
public interface MsgAttachment extends Serializable {

    /**
     * @param send true 时为发送到服务器的内容，false 时为本地保存的内容
     */
    String toJson(boolean send);
}
