/*
 * Maps custom message event codes to entity classes in a static int-keyed SparseArray filled once
 * at class load, and builds the entity for an event from its JSON data.
 */
package com.wellebex.multimedia.parser.mapping;

import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.wellebex.multimedia.entity.im.PastNumMessageEntity;
import com.wellebex.multimedia.entity.im.PrescriptionMessageEntity;
import com.wellebex.multimedia.entity.im.QueueStatusMessageEntity;
import com.wellebex.multimedia.entity.im.SchedulingMessageEntity;
import com.wellebex.multimedia.entity.im.TreatmentEndingMessageEntity;
import com.wellebex.multimedia.entity.im.VideoBreakMessageEntity;
import com.wellebex.multimedia.entity.im.VideoInNoticeMessageEntity;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 自定义消息解析
 */
public class CustomMessageParserMapping {

	private static SparseArray<Class<? extends BaseCustomMessageEntity>> messageParserMap;

	static {
		messageParserMap = new SparseArray<Class<? extends BaseCustomMessageEntity>>();
		// 叫号
		messageParserMap.put(5001, VideoInNoticeMessageEntity.class);
		// 视频中断
		messageParserMap.put(5006, VideoBreakMessageEntity.class);
		// 排队状态
		messageParserMap.put(150, QueueStatusMessageEntity.class);
		// 处方消息
		messageParserMap.put(204,PrescriptionMessageEntity.class);
		// 排班消息
		messageParserMap.put(170,SchedulingMessageEntity.class);
		// 流程走通消息
		messageParserMap.put(110, TreatmentEndingMessageEntity.class);
		//上次就诊消息
		messageParserMap.put(180, PastNumMessageEntity.class);
	}

	public static BaseCustomMessageEntity parserCustomMessage(int event, String data) {
		BaseCustomMessageEntity result = null;
		try {
			if (data == null) {
				// Without data, the class is created through its no-argument constructor; for an
				// unregistered event get returns null, the call throws, and the catch leaves the
				// result null.
				result = messageParserMap.get(event).newInstance();
			} else {
				// With data, fastjson binds the JSON to the registered class; e.g. event 150 with
				// a data string yields a QueueStatusMessageEntity.
				result = JSON.parseObject(data, messageParserMap.get(event));
			}
		} catch (Exception e) {
		}
		return result;
	}
}
