/*
 * Keeps registered message callbacks in a map keyed by each callback's observer name and passes
 * every incoming event on to all of them. Each dispatch method loops over the current map values
 * and makes the matching call, so delivery order follows HashMap iteration and is unspecified.
 */
package com.wellebex.multimedia.observer.impl;

import com.wellebex.multimedia.callback.MultimediaIMMessageCallBack;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.multimedia.observer.IMultimediaIMMessageObservered;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultimediaIMMessageObervered implements IMultimediaIMMessageObservered {
	/**
	 * At most one callback per observer name is held; the map has no synchronization of its own.
	 */
	private Map<String, MultimediaIMMessageCallBack> observerMap = new HashMap<String, MultimediaIMMessageCallBack>();

	@Override
	public void registerObserver(MultimediaIMMessageCallBack callBack) {
		// A second callback with a name already in use replaces the earlier one, and a null
		// callback throws here before anything is stored.
		observerMap.put(callBack.getObserverName(), callBack);

	}

	@Override
	public void unRegisterObserver(MultimediaIMMessageCallBack callBack) {
		// Removal is by name only, so this drops whatever callback is stored under that name, even
		// if it is a different instance from the one passed in.
		if (observerMap.containsKey(callBack.getObserverName())) {
			observerMap.remove(callBack.getObserverName());
		}
	}

	@Override
	public void onGetTextMessage(MultimediaChatTextEntity chatTextEntity) {
		for (MultimediaIMMessageCallBack callBack : observerMap.values()) {
			callBack.onGetTextMessage(chatTextEntity);
		}
	}

	@Override
	public void onGetImageMessage(MultimediaChatPicEntity chatPicEntity) {
		for (MultimediaIMMessageCallBack callBack : observerMap.values()) {
			callBack.onGetImageMessage(chatPicEntity);
		}
	}

	@Override
	public void onGetAudioMessage(MultimediaChatAudioEntity chatAudioEntity) {
		for (MultimediaIMMessageCallBack callBack : observerMap.values()) {
			callBack.onGetAudioMessage(chatAudioEntity);
		}
	}

	@Override
	public void onGetEmojiMessage(MultimediaChatEmojiEntity emojiChatEntity) {
		for (MultimediaIMMessageCallBack callBack : observerMap.values()) {
			callBack.onGetEmojiMessage(emojiChatEntity);
		}
	}

	@Override
	public void onGetCustomMessage(BaseCustomMessageEntity customMessageEntity) {
		for (MultimediaIMMessageCallBack callBack : observerMap.values()) {
			callBack.onGetCustomMessage(customMessageEntity);
		}
	}

	@Override
	public void onGetHistoryMessage(List<MultimediaChatMsgEntity<Object>> msgEntityList) {
		for (MultimediaIMMessageCallBack callBack : observerMap.values()) {
			callBack.onGetHistoryMessage(msgEntityList);
		}
	}

	@Override
	public void logoutIMServer() {
		// Logout is passed on like a message: every registered callback gets it, and nothing is
		// removed from the map afterwards.
		for (MultimediaIMMessageCallBack callBack : observerMap.values()) {
			callBack.logoutIMServer();
		}

	}

}
