/*
 * Receives batches of NIM SDK messages as an Observer and drops any batch whose ids the
 * MultimediaIMCache singleton already reports. It turns each point-to-point text, image, audio or
 * custom message into a local entity and passes it to the matching callback. Before each message
 * is converted, getOtherInfo copies classType and patId from its remote extension into fields, and
 * sessionId is copied too, so the entity constructors read values from that same message. Other
 * session types, other message types and attachments of the wrong class are skipped without a
 * callback.
 */
package com.wellebex.multimedia.handler;

import com.wellebex.core.util.Handler_Verify;
import com.wellebex.multimedia.cache.MultimediaIMCache;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.multimedia.observer.IMultimediaIMMessageObservered;
import com.wellebex.multimedia.parser.attach.CustomAttachMent;
import com.wellebex.multimedia.parser.attach.StickerAttachMent;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 多媒体云信消息处理handler
 */
public class MultimediaNIMMessageHandler implements Observer<List<IMMessage>> {

    private static final long serialVersionUID = -5874309098517852087L;
    private IMultimediaIMMessageObservered observered;//IM消息UI绘制回调接口
    /**
     * sessionId, classType and patId hold the last handled message's values and are overwritten
     * for each message; concurrent onEvent calls would share them.
     */
    private String sessionId;//当前会话ID
    private String classType;//当前的诊室信息
    private long patId;

    public MultimediaNIMMessageHandler(IMultimediaIMMessageObservered observered) {
        this.observered = observered;
    }

    @Override
    public void onEvent(List<IMMessage> imMessages) {

        // Returns before the cache is touched, so an ignored batch is never marked as seen.
        if (Handler_Verify.isListTNull(imMessages) || observered == null) {
            return;
        }

        //消息ID列表
        List<String> messageIdList = new ArrayList<>();
        for (IMMessage message : imMessages) {
            messageIdList.add(message.getUuid());
        }

        // 已处理过的消息不再重复分发
        if (MultimediaIMCache.getInstance().isExistMessageList(messageIdList) == true) {
            return;
        } else {
            MultimediaIMCache.getInstance().addMessageIdList(messageIdList);
        }

        for (IMMessage message : imMessages) {

            if (message == null || message.getSessionType() != SessionTypeEnum.P2P || message.getMsgType() == null) {
                continue;
            }
            // Must run before the entity is built, since the constructors read the classType and
            // patId fields it sets.
            getOtherInfo(message.getRemoteExtension());
            sessionId = message.getSessionId();

            switch (message.getMsgType()) {
                case text:
                    MultimediaChatTextEntity textEntity = new MultimediaChatTextEntity(message.getContent(), patId, sessionId,
                            classType);
                    textEntity.setTime(message.getTime());

                    observered.onGetTextMessage(textEntity);
                    break;
                case image:
                    if (message.getAttachment() == null || !(message.getAttachment() instanceof ImageAttachment)) {
                        continue;
                    }

                    ImageAttachment imageAttachMent = (ImageAttachment) message.getAttachment();
                    MultimediaChatPicEntity imageEntity = new MultimediaChatPicEntity(imageAttachMent.getThumbPath(), imageAttachMent.getUrl(), imageAttachMent.getWidth(), imageAttachMent.getHeight(),
                            patId, sessionId, classType);
                    imageEntity.setTime(message.getTime());

                    observered.onGetImageMessage(imageEntity);
                    break;
                case audio:
                    if (message.getAttachment() == null || !(message.getAttachment() instanceof AudioAttachment)) {
                        continue;
                    }

                    AudioAttachment audioAttachMent = (AudioAttachment) message.getAttachment();
                    // The read flag is true only when the status is read; an unread voice note
                    // gives false.
                    MultimediaChatAudioEntity audioEntity = new MultimediaChatAudioEntity(audioAttachMent.getUrl(), audioAttachMent.getDuration(),
                            message.getStatus() == MsgStatusEnum.read, patId, sessionId, classType);
                    audioEntity.setTime(message.getTime());

                    observered.onGetAudioMessage(audioEntity);
                    break;
                case custom:
                    if (message.getAttachment() == null) {
                        continue;
                    }

                    // Stickers become emoji entities built from catalog and chartlet. Other
                    // CustomAttachMent payloads get the routing fields stamped onto them before
                    // the callback.
                    if (message.getAttachment() instanceof StickerAttachMent) {
                        StickerAttachMent stickerAttachMent = (StickerAttachMent) message.getAttachment();
                        MultimediaChatEmojiEntity stickerEntity = new MultimediaChatEmojiEntity(stickerAttachMent.getCatalog(), stickerAttachMent.getChartlet(), patId, sessionId, classType);
                        stickerEntity.setTime(message.getTime());

                        observered.onGetEmojiMessage(stickerEntity);
                    } else if (message.getAttachment() instanceof CustomAttachMent) {
                        CustomAttachMent<BaseCustomMessageEntity> customAttachMent = (CustomAttachMent<BaseCustomMessageEntity>) message.getAttachment();
                        customAttachMent.getCustomMessage().setSessionId(sessionId);
                        customAttachMent.getCustomMessage().setClassType(classType);
                        customAttachMent.getCustomMessage().setPatId(patId);
                        customAttachMent.getCustomMessage().setTime(message.getTime());

                        observered.onGetCustomMessage(customAttachMent.getCustomMessage());
                    }
                    break;
                default:
                    continue;
            }
        }
    }

    /**
     * 获取关联消息人的信息
     *
     * @param map 消息的远程扩展字段
     */
    private void getOtherInfo(Map<String, Object> map) {

        // A null map gives null, but a missing key makes String.valueOf return the text "null".
        classType = map == null ? null : String.valueOf(map.get("classType"));
        try {
            // A missing map, a missing key or an unparsable value all give 0. For example "123"
            // gives 123, while a Double 5.0 becomes "5.0", so Long.parseLong throws and the catch
            // sets 0.
            patId = map == null ? 0 : map.get("patId") == null ? 0 : Long.parseLong(String.valueOf(map.get("patId")));
        } catch (Exception e) {
            patId = 0l;
        }
    }
}
