/*
 * Wraps one chat list row: where it is drawn, its detail type, and a payload of type T, all fixed
 * at construction. Nothing ties T to the detail type, so readers of getMessageInfo must match the
 * payload against getMessageDetailType themselves.
 */
package com.wellebex.multimedia.entity.local;

import com.wellebex.multimedia.contants.MessageDetailType;
import com.wellebex.multimedia.contants.MessageSourceType;

/**
 * 聊天列表的一行: 来源(左/中/右)、格式与消息内容
 */
public class MultimediaChatMsgEntity<T> {

    private MessageSourceType messageSourceType;
    private MessageDetailType messageDetailType;
    private T messageInfo;

    public MultimediaChatMsgEntity(MessageSourceType messageSourceType, MessageDetailType messageDetailType, T messageInfo) {
        this.messageSourceType = messageSourceType;
        this.messageDetailType = messageDetailType;
        this.messageInfo = messageInfo;
    }

    public MessageSourceType getMessageSourceType() {
        return messageSourceType;
    }

    public MessageDetailType getMessageDetailType() {
        return messageDetailType;
    }

    public T getMessageInfo() {
        return messageInfo;
    }
}
