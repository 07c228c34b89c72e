/*
 * Wraps a custom message entity as an SDK attachment and serializes it by delegating to the
 * entity's own toJsonString, ignoring the boolean argument.
 */
package com.wellebex.multimedia.parser.attach;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/***
 * 自定义消息attach
 */
public class CustomAttachMent<T extends BaseCustomMessageEntity> implements MsgAttachment {
	private static final long serialVersionUID = -3632104330027031207L;

	private T customMessage;

	public CustomAttachMent(T customMessage) {
		this.customMessage = customMessage;
	}

	public T getCustomMessage() {
		return customMessage;
	}

	@Override
	public String toJson(boolean b) {
		// {"event":E,"data":{...}}, CustomAttachParser 读回
		return customMessage.toJsonString();
	}
}
