package com.wellebex.multimedia.controller.impl;

import android.content.Context;

import com.ali.fixHelper;
import com.wellebex.multimedia.callback.MultimediaIMLoginCallback;
import com.wellebex.multimedia.callback.MultimediaIMMessageCallBack;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.multimedia.handler.MultimediaNIMMessageHandler;
import com.wellebex.multimedia.observer.IMultimediaIMMessageObservered;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 网易云信使用
 */

public class MultimediaIMForNimController {

    /**
     * The single shared instance, created by getInstance().
     */
    private static MultimediaIMForNimController instance;

    private Context context;
    /**
     * This field and the ones at package access below are read and written directly by the
     * callback classes $1 to $5 in this package.
     */
    IMultimediaIMMessageObservered imObservered;
    /**
     * $2 fills both from the account lookup, and only when both values are non-blank.
     */
    String imAccount, imToken;
    private Long patId;
    private String patName;
    private String phone;
    private String classType;
    /**
     * May be null. Every callback checks it before calling onSuccess or onFailed.
     */
    MultimediaIMLoginCallback imLoginCallback;
    private MultimediaNIMMessageHandler inCommingMessageObserver;

    static {
        fixHelper.fixfunc(new int[]{2559, 2560, 2561, 2562, 2563, 2564, 2565, 2566, 2567, 2568, 2569, 2570, 2571, 2572,
                2573, 2574, 2575, 2576, 2577, 2578, 2579, 2580, 2581, 2582, 2583, 2584, 2585, 2586, 2587});
    }

    /**
     * Lazily creates the instance on the first call. Later calls return the same object.
     */
    public static MultimediaIMForNimController getInstance() {
        if (instance == null) {
            instance = new MultimediaIMForNimController();
        }
        return instance;
    }

    /**
     * Private, so getInstance() is the only way to obtain the controller.
     */
    private MultimediaIMForNimController() {
    }

    public native void setIMContext(Context context);

    public native void setIMLoginCallBack(MultimediaIMLoginCallback imLoginCallback);

    public native boolean isNeedLogin();

    public native void setSendOtherInfo(Long patId, String... imInfo);

    public native MultimediaIMForNimController loginIMServer();

    public native void registerIMObserver(MultimediaIMMessageCallBack imObservered);

    public native void unRegisterIMObserver(MultimediaIMMessageCallBack imObservered);

    public native void sendTextMessage(MultimediaChatTextEntity textEntity);

    public native void sendEmojiMessage(MultimediaChatEmojiEntity emojiEntity);

    public native void sendAudioMessage(MultimediaChatAudioEntity audioEntity);

    public native void sendImageMessage(MultimediaChatPicEntity picEntity);

    public native void sendCustomMessage(BaseCustomMessageEntity customEntity);

    public native void logoutIMServer(boolean mIsSuperUser);

    public native void logoutIMServer();

    //---------  以下华丽分割线 ----------//

    final native void unRegisterMessageObserver();

    /**
     * $5 calls this right after unRegisterMessageObserver() when the connection status will not
     * log in again on its own.
     */
    final native void clearIMUserInfo();

    /**
     * $1 calls this once a login result with code 200 arrives, so the stored account matches a
     * login the server accepted.
     */
    final native void setIMUserInfo(String imAccount, String imToken);

    /**
     * $2 calls this after it has stored the looked-up account and token in imAccount and imToken.
     */
    final native void loginIMServer(String imAccount, String imToken);

    /**
     * $1 calls this after registering the message observer on a successful login.
     */
    public native void loginStatusObserver();
    //历史消息功能

    public native void pullMessageHistory(long timestamp, int limit, String sessionId);

    /**
     * Overload that bounds the history by both a start time and an end time, not a single
     * timestamp.
     */
    public native void pullMessageHistory(long startTime, long endTime, int limit, String sessionId);

    private native void pullMessageHistoryEx(long timestamp, long startTime, int limit, String sessionId);
    //---------- IM注册拦截 ----------//

    final native void registerMessageObserver();
    //---------- 待发送的自定义IMMessage ----------//

    private native IMMessage getAddOthersIMMessage(IMMessage message);
    //---------- 根据输入的自定义信息发送消息 ----------//

    private native void sendMessage(IMMessage message);

    private native void sendMessage(IMMessage imMessage, boolean selfDefined);

    private native void getUserIMAccount(Long patId);

    /**
     * $3 and $4 forward the fetched history list here on success.
     */
    final native void doSuccessEvent(List<IMMessage> imMessages);

}
