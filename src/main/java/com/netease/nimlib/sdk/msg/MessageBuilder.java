/*
 * Static factories for outgoing messages; each one fills an attachment when its type needs one and
 * passes everything to MessageImpl.outgoing, which adds uuid, sender, local time and sending
 * status. Image and audio attachments get only the local path, byte size and their own extra
 * fields. Their url stays null, which is what makes sendMessage upload the file before sending the
 * message.
 */
package com.netease.nimlib.sdk.msg;

import android.graphics.BitmapFactory;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.MessageImpl;

import java.io.File;

/**
 * 构造待发送的消息。
 */
public final class MessageBuilder {

    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return MessageImpl.outgoing(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        ImageAttachment attachment = new ImageAttachment();
        attachment.setPath(file.getPath());
        // This long overload stores the file's byte count; the two-int call below stores pixel
        // dimensions.
        attachment.setSize(file.length());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so width and height are filled in without loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        attachment.setSize(options.outWidth, options.outHeight);
        return MessageImpl.outgoing(sessionId, sessionType, MsgTypeEnum.image, displayName, attachment);
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        AudioAttachment attachment = new AudioAttachment();
        attachment.setPath(file.getPath());
        attachment.setSize(file.length());
        attachment.setDuration(duration);
        // Audio messages go out with null text content.
        return MessageImpl.outgoing(sessionId, sessionType, MsgTypeEnum.audio, null, attachment);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        return MessageImpl.outgoing(sessionId, sessionType, MsgTypeEnum.custom, content, attachment);
    }
}
