package com.wellebex.multimedia.parser;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息解析
 */
public class CustomAttachParser implements MsgAttachmentParser {
	/**
	 * A fixed serialVersionUID keeps serialized instances compatible across builds of this class.
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public MsgAttachment parse(String json) {
		return null;
	}

	private static final int TYPE_EMOJI = 3;

	private static final String KEY_CUSTOM_EVENT = "event";
	private static final String KEY_CUSTOM_DATA = "data";

	private static final String KEY_EMOJI_CATALOG = "catalog";
	private static final String KEY_EMOJI_CHARTLET = "chartlet";
	private static final String KEY_EMOJI_DATA = "data";
	private static final String KEY_EMOJI_TYPE = "type";

}
