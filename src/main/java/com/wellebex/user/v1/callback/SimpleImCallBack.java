/*
 * Empty implementation of MultimediaIMMessageCallBack: every callback does nothing, so a subclass
 * overrides only the message events it needs and inherits no-ops for the rest.
 */
package com.wellebex.user.v1.callback;

import com.wellebex.multimedia.callback.MultimediaIMMessageCallBack;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;

import java.util.List;

/**
 * 空实现
 * 子类可以按需实现
 */

public class SimpleImCallBack implements MultimediaIMMessageCallBack {

    /**
     * Returns null as the observer name; subclasses that need an identifying name must override
     * this.
     */
    @Override
    public String getObserverName() {
        return null;
    }

    /**
     * 退出消息服务时调用
     */
    @Override
    public void logoutIMServer() {

    }

    /**
     * 接收到文本消息
     * @param entity MultimediaChatTextEntity
     */
    @Override
    public void onGetTextMessage(MultimediaChatTextEntity entity) {

    }

    /**
     * 接收到语音文本消息
     * @param entity MultimediaChatAudioEntity
     */
    @Override
    public void onGetAudioMessage(MultimediaChatAudioEntity entity) {

    }

    /**
     * 接收到图片文本消息
     * @param entity MultimediaChatPicEntity
     */
    @Override
    public void onGetImageMessage(MultimediaChatPicEntity entity) {

    }

    /**
     * 接收到表情文本消息
     * @param entity MultimediaChatEmojiEntity
     */
    @Override
    public void onGetEmojiMessage(MultimediaChatEmojiEntity entity) {

    }

    /**
     * 接收到自定义消息
     * @param entity BaseCustomMessageEntity
     */
    @Override
    public void onGetCustomMessage(BaseCustomMessageEntity entity) {

    }

    /**
     * Empty hook for when messages are shown; a subclass overrides it to react.
     */
    public void onShowMessage(){

    }

    /**
     * Empty hook for when messages are hidden, the counterpart of onShowMessage.
     */
    public void onHideMessage(){

    }

    /**
     * 获取历史消息
     * @param histories List<MultimediaChatMsgEntity<Object>>
     */
    @Override
    public void onGetHistoryMessage(List<MultimediaChatMsgEntity<Object>> histories) {

    }

}
