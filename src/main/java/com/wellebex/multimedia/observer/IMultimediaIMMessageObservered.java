/*
 * Declares the subject side of an observer pattern for incoming IM events. Callbacks are
 * registered and removed here. Each received message kind, a history batch or a logout notice goes
 * through its own method, so an implementation can pass it on to every registered callback.
 */
package com.wellebex.multimedia.observer;

import com.wellebex.multimedia.callback.MultimediaIMMessageCallBack;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;

import java.util.List;

public interface IMultimediaIMMessageObservered {

	/**
	 * How callbacks are identified, and so whether a second registration adds or replaces, is left
	 * to the implementation.
	 */
	public void registerObserver(MultimediaIMMessageCallBack callBack);

	public void unRegisterObserver(MultimediaIMMessageCallBack callBack);

	/**
	 * 接收到文本消息
	 * 
	 * @param chatTextEntity
	 */
	public void onGetTextMessage(MultimediaChatTextEntity chatTextEntity);

	/**
	 * 接收到图片消息
	 * 
	 * @param chatPicEntity
	 */
	public void onGetImageMessage(MultimediaChatPicEntity chatPicEntity);

	/**
	 * 接收到语音消息
	 * 
	 * @param chatAudioEntity
	 */
	public void onGetAudioMessage(MultimediaChatAudioEntity chatAudioEntity);

	/**
	 * 接收到表情消息
	 * 
	 * @param emojiChatEntity
	 */
	public void onGetEmojiMessage(MultimediaChatEmojiEntity emojiChatEntity);

	/**
	 * 接收到某些自定义消息
	 * 
	 * @param customMessageEntity
	 */
	public void onGetCustomMessage(BaseCustomMessageEntity customMessageEntity);

	/**
	 * 返回历史消息
	 * 
	 * @param msgEntityList
	 */

	public void onGetHistoryMessage(List<MultimediaChatMsgEntity<Object>> msgEntityList);

	/**
	 * 通知登出IM
	 */
	public void logoutIMServer();

}
