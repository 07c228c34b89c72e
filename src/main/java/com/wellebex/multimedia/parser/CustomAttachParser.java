/*
 * Turns the JSON body of an incoming custom IM message into an SDK attachment. Sticker payloads
 * become StickerAttachMent; any other payload is mapped by its event code to an entity wrapped in
 * CustomAttachMent. Any parse failure yields null instead of an exception.
 */
package com.wellebex.multimedia.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.parser.attach.CustomAttachMent;
import com.wellebex.multimedia.parser.attach.StickerAttachMent;
import com.wellebex.multimedia.parser.mapping.CustomMessageParserMapping;

/**
 * 自定义消息解析
 */
public class CustomAttachParser implements MsgAttachmentParser {
	private static final long serialVersionUID = 1L;

	@Override
	public MsgAttachment parse(String json) {
		// 贴图: {"type":3,"data":{"catalog","chartlet"}}; 其他: {"event":E,"data":{...}}
		try {
			JSONObject object = JSON.parseObject(json);
			JSONObject data = object.getJSONObject(KEY_CUSTOM_DATA);
			// A missing "type" reads as 0, so only an explicit 3 selects a sticker; e.g.
			// {"type":3,"data":{"catalog":"c1","chartlet":"s1"}} gives catalog c1 and chartlet s1.
			if (object.getIntValue(KEY_EMOJI_TYPE) == TYPE_EMOJI) {
				JSONObject emoji = object.getJSONObject(KEY_EMOJI_DATA);
				return new StickerAttachMent(emoji.getString(KEY_EMOJI_CATALOG), emoji.getString(KEY_EMOJI_CHARTLET));
			}
			int event = object.getIntValue(KEY_CUSTOM_EVENT);
			// The data object is turned back into a string so the mapping can bind it to the
			// entity class registered for the event; a missing event field reads as 0.
			BaseCustomMessageEntity message = CustomMessageParserMapping.parserCustomMessage(event, data == null ? null : data.toJSONString());
			if (message == null) {
				return null;
			}
			// Set after binding, so the entity holds the envelope's event even when data carries
			// none.
			message.setEvent(event);
			return new CustomAttachMent<BaseCustomMessageEntity>(message);
		} catch (Exception e) {
			return null;
		}
	}

	private static final int TYPE_EMOJI = 3;

	private static final String KEY_CUSTOM_EVENT = "event";
	private static final String KEY_CUSTOM_DATA = "data";

	private static final String KEY_EMOJI_CATALOG = "catalog";
	private static final String KEY_EMOJI_CHARTLET = "chartlet";
	private static final String KEY_EMOJI_DATA = "data";
	private static final String KEY_EMOJI_TYPE = "type";

}
