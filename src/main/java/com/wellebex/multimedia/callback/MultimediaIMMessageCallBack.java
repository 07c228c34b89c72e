/*
 * Observer contract for received IM data. It has one method per local message kind (text, picture,
 * audio, emoji), one for custom messages and one for a batch of history entries.
 */
package com.wellebex.multimedia.callback;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;

import java.util.List;

/**
 * 数据返回来之后，对于消息的回调类
 */
public interface MultimediaIMMessageCallBack {

    void onGetTextMessage(MultimediaChatTextEntity textMsg);

    void onGetImageMessage(MultimediaChatPicEntity picMsg);

    void onGetAudioMessage(MultimediaChatAudioEntity audioMsg);

    void onGetEmojiMessage(MultimediaChatEmojiEntity emojiMsg);

    void onGetCustomMessage(BaseCustomMessageEntity customMsg);

    /**
     * History arrives as a single list rather than one call per message.
     */
    void onGetHistoryMessage(List<MultimediaChatMsgEntity<Object>> chatMsgList);

    void logoutIMServer();

    /**
     * Name by which this observer can be told apart from others.
     */
    String getObserverName();
}
