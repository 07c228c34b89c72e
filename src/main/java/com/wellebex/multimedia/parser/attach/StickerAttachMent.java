/*
 * Immutable sticker attachment for the IM SDK that writes its set and sticker names out as JSON.
 */
package com.wellebex.multimedia.parser.attach;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/***
 * 贴图消息attach
 */
public class StickerAttachMent implements MsgAttachment {
	private static final long serialVersionUID = 1L;

	private String catalog;
	private String chartlet;

	public StickerAttachMent(String catalog, String chartlet) {
		this.catalog = catalog;
		this.chartlet = chartlet;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getChartlet() {
		return chartlet;
	}

	/**
	 * The send flag is not read, so every call gives the same text, shaped as
	 * {"type":3,"data":{"catalog":...,"chartlet":...}}; a null name is left out of data.
	 */
	@Override
	public String toJson(boolean send) {
		JSONObject data = new JSONObject();
		data.put("catalog", catalog);
		data.put("chartlet", chartlet);
		JSONObject json = new JSONObject();
		json.put("type", 3);
		json.put("data", data);
		return json.toJSONString();
	}
}
