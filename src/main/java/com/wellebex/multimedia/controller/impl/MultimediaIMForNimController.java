/*
 * Singleton that drives an IM session on the NetEase IM SDK: it initialises the SDK, fetches the
 * user's IM account over HTTP, logs in, sends chat messages and pulls message history. Control
 * passes through the package's callback classes: loginIMServer() asks getUserIMAccount for an
 * account, IMAccountRequestListener logs in with it, and IMLoginRequestCallback registers the
 * incoming-message and online-status observers. OnlineStatusObserver removes the message observer
 * again when the connection will not recover. setIMContext must run before other calls, since it
 * initialises the SDK and creates the observer set that history results and incoming messages are
 * delivered to.
 */
package com.wellebex.multimedia.controller.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.wellebex.multimedia.contants.MessageDetailType;
import com.wellebex.multimedia.contants.MessageSourceType;
import com.wellebex.multimedia.contants.MultimediaContants;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;
import com.wellebex.multimedia.entity.local.base.MultimediaIMBaseEntity;
import com.wellebex.multimedia.observer.impl.MultimediaIMMessageObervered;
import com.wellebex.multimedia.parser.CustomAttachParser;
import com.wellebex.multimedia.parser.attach.CustomAttachMent;
import com.wellebex.multimedia.parser.attach.StickerAttachMent;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.UserIMRequestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import java.util.List;

/**
 * 网易云信使用
 */

public class MultimediaIMForNimController {

    private static MultimediaIMForNimController instance;

    private Context context;
    /**
     * This field and the ones at package access below are read and written directly by the
     * callback classes in this package (IMLoginRequestCallback, OnlineStatusObserver and the rest).
     */
    IMultimediaIMMessageObservered imObservered;
    /**
     * IMAccountRequestListener fills both from the account lookup, and only when both values are non-blank.
     */
    String imAccount, imToken;
    /**
     * patId, patName, phone and classType are set through setSendOtherInfo and are attached to the
     * remote extension of every ordinary outgoing message.
     */
    private Long patId;
    private String patName;
    private String phone;
    private String classType;
    MultimediaIMLoginCallback imLoginCallback;
    /**
     * Created on the first login and reused afterwards, so the same handler instance is registered
     * on each login and unregistered on logout.
     */
    private MultimediaNIMMessageHandler inCommingMessageObserver;
    /**
     * Non-null once the status observer has been registered; it is assigned in one place only, so
     * registration happens at most once for this instance.
     */
    private OnlineStatusObserver statusObserver;
    /** IM账号请求中 */
    boolean accountLoading;

    static {
        fixHelper.fixfunc(new int[]{2559, 2560, 2561, 2562, 2563, 2564, 2565, 2566, 2567, 2568, 2569, 2570, 2571, 2572,
                2573, 2574, 2575, 2576, 2577, 2578, 2579, 2580, 2581, 2582, 2583, 2584, 2585, 2586, 2587});
    }

    public static MultimediaIMForNimController getInstance() {
        if (instance == null) {
            instance = new MultimediaIMForNimController();
        }
        return instance;
    }

    private MultimediaIMForNimController() {
    }

    public void setIMContext(Context context) {
        this.context = context;
        // 使用任何服务之前先初始化SDK
        NIMClient.init(context, null, null);
        // 自定义消息(贴图、视频邀请等)的附件解析
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // Kept across calls, so observers already registered survive a second setIMContext.
        if (imObservered == null) {
            imObservered = new MultimediaIMMessageObervered();
        }
    }

    public void setIMLoginCallBack(MultimediaIMLoginCallback imLoginCallback) {
        this.imLoginCallback = imLoginCallback;
    }

    /**
     * Any status other than LOGINED, including LOGINING, counts as needing a login.
     */
    public boolean isNeedLogin() {
        return NIMClient.getStatus() != StatusCode.LOGINED;
    }

    /**
     * @param imInfo 依次为患者名、电话、诊室信息(classType)
     */
    public void setSendOtherInfo(Long patId, String... imInfo) {
        this.patId = patId;
        // Missing trailing values become null; for example, setSendOtherInfo(5L, "a") sets patName
        // to "a" and leaves phone and classType null.
        this.patName = imInfo != null && imInfo.length > 0 ? imInfo[0] : null;
        this.phone = imInfo != null && imInfo.length > 1 ? imInfo[1] : null;
        this.classType = imInfo != null && imInfo.length > 2 ? imInfo[2] : null;
    }

    public MultimediaIMForNimController loginIMServer() {
        // Requires both the SDK status and a stored account; after OnlineStatusObserver clears the
        // account, a fresh lookup runs even if the status still reads LOGINED.
        if (!isNeedLogin() && imAccount != null) {
            // 已登录: 回调在调用方设置之后才发出
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (imLoginCallback != null) {
                        imLoginCallback.onSuccess();
                    }
                }
            });
            return this;
        }
        // 正在取账号或登录中: 不再重复登录(同一账号再登录会踢掉前一个连接), 结果回给调用方之后设的回调
        if (!accountLoading && NIMClient.getStatus() != StatusCode.LOGINING && NIMClient.getStatus() != StatusCode.CONNECTING) {
            getUserIMAccount(patId);
        }
        return this;
    }

    public void registerIMObserver(MultimediaIMMessageCallBack imObservered) {
        // A null observer set (before setIMContext) or a null callback makes this a no-op.
        if (this.imObservered != null && imObservered != null) {
            this.imObservered.registerObserver(imObservered);
        }
    }

    public void unRegisterIMObserver(MultimediaIMMessageCallBack imObservered) {
        if (this.imObservered != null && imObservered != null) {
            this.imObservered.unRegisterObserver(imObservered);
        }
    }

    public void sendTextMessage(MultimediaChatTextEntity textEntity) {
        // Text, emoji, audio and image messages all go through sendMessage(message), which adds
        // the patient extension; each is a P2P message to the entity's sessionId.
        sendMessage(MessageBuilder.createTextMessage(textEntity.getSessionId(), SessionTypeEnum.P2P, textEntity.getContent()));
    }

    public void sendEmojiMessage(MultimediaChatEmojiEntity emojiEntity) {
        sendMessage(MessageBuilder.createCustomMessage(emojiEntity.getSessionId(), SessionTypeEnum.P2P, null,
                new StickerAttachMent(emojiEntity.getCatalog(), emojiEntity.getChartlet())));
    }

    public void sendAudioMessage(MultimediaChatAudioEntity audioEntity) {
        // The audio file is read from the entity's URI, and the duration is passed to the SDK as
        // given.
        sendMessage(MessageBuilder.createAudioMessage(audioEntity.getSessionId(), SessionTypeEnum.P2P,
                new File(audioEntity.getUri()), audioEntity.getDuration()));
    }

    public void sendImageMessage(MultimediaChatPicEntity picEntity) {
        File file = new File(picEntity.getImageUrl());
        // The image file's own name is used as the display name.
        sendMessage(MessageBuilder.createImageMessage(picEntity.getSessionId(), SessionTypeEnum.P2P, file, file.getName()));
    }

    public void sendCustomMessage(BaseCustomMessageEntity customEntity) {
        // Passing true skips the patient extension, so only the custom entity's own content is
        // sent.
        sendMessage(MessageBuilder.createCustomMessage(customEntity.getSessionId(), SessionTypeEnum.P2P, null,
                new CustomAttachMent<BaseCustomMessageEntity>(customEntity)), true);
    }

    /**
     * @param mIsSuperUser true时同时清除保存的IM账号
     */
    public void logoutIMServer(boolean mIsSuperUser) {
        // The incoming-message observer is removed before logout; the online-status observer stays
        // registered.
        unRegisterMessageObserver();
        NIMClient.getService(AuthService.class).logout();
        if (mIsSuperUser) {
            clearIMUserInfo();
        }
    }

    public void logoutIMServer() {
        // The default logout also forgets the stored account, so the next loginIMServer() fetches
        // it again.
        logoutIMServer(true);
    }

    //---------  以下华丽分割线 ----------//

    final void unRegisterMessageObserver() {
        if (inCommingMessageObserver != null) {
            // Passing false unregisters the same handler instance that registerMessageObserver
            // added.
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(inCommingMessageObserver, false);
        }
    }

    /**
     * OnlineStatusObserver calls this right after unRegisterMessageObserver() when the connection status will not
     * log in again on its own.
     */
    final void clearIMUserInfo() {
        imAccount = null;
        imToken = null;
    }

    /**
     * IMLoginRequestCallback calls this once a login result with code 200 arrives, so the stored account matches a
     * login the server accepted.
     */
    final void setIMUserInfo(String imAccount, String imToken) {
        this.imAccount = imAccount;
        this.imToken = imToken;
    }

    /**
     * IMAccountRequestListener calls this after it has stored the looked-up account and token in imAccount and imToken.
     */
    final void loginIMServer(String imAccount, String imToken) {
        // The callback receives the same account and token so it can store them once the login
        // succeeds.
        NIMClient.getService(AuthService.class).login(new LoginInfo(imAccount, imToken))
                .setCallback(new IMLoginRequestCallback(this, imAccount, imToken));
    }

    /**
     * IMLoginRequestCallback calls this after registering the message observer on a successful login.
     */
    public void loginStatusObserver() {
        // 只注册一次
        if (statusObserver == null) {
            statusObserver = new OnlineStatusObserver(this);
            // Passing true registers the observer; nothing here unregisters it, so it keeps
            // receiving status changes after a logout.
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);
        }
    }
    //历史消息功能

    /**
     * 取timestamp之前(0为现在)的limit条消息
     */
    public void pullMessageHistory(long timestamp, int limit, String sessionId) {
        // Passes 0 as the start time, so the window runs from the earliest time up to just before
        // timestamp.
        pullMessageHistoryEx(timestamp, 0, limit, sessionId);
    }

    public void pullMessageHistory(long startTime, long endTime, int limit, String sessionId) {
        // Results of this range query go to HistoryRangeRequestCallback, which forwards a fetched
        // list to doSuccessEvent.
        NIMClient.getService(MsgService.class).pullMessageHistory(sessionId, startTime, endTime, limit)
                .setCallback(new HistoryRangeRequestCallback(this));
    }

    /**
     * For timestamp 1000 the end time becomes 999, so the message at 1000 is left out; a timestamp
     * of 0 is passed through unchanged.
     */
    private void pullMessageHistoryEx(long timestamp, long startTime, int limit, String sessionId) {
        // 不含timestamp那一条(已在列表中)
        NIMClient.getService(MsgService.class).pullMessageHistory(sessionId, startTime, timestamp > 0 ? timestamp - 1 : 0, limit)
                .setCallback(new HistoryBeforeRequestCallback(this));
    }
    //---------- IM注册拦截 ----------//

    final void registerMessageObserver() {
        // Reused if it already exists, so the handler stays bound to the imObservered present at
        // the first login.
        if (inCommingMessageObserver == null) {
            inCommingMessageObserver = new MultimediaNIMMessageHandler(imObservered);
        }
        // Registering again after each successful login re-adds the handler that a logout removed.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(inCommingMessageObserver, true);
    }
    //---------- 待发送的自定义IMMessage ----------//

    private IMMessage getAddOthersIMMessage(IMMessage message) {
        // 接收方从扩展字段读取patId与classType
        Map<String, Object> ext = new HashMap<String, Object>();
        // Values are null if setSendOtherInfo was never called; they are put into the map as they
        // are.
        ext.put(MultimediaContants.BUNDLE_DATA_IM_CUSTOM_CONFIG_ADD_PATID, patId);
        ext.put(MultimediaContants.BUNDLE_DATA_IM_CUSTOM_CONFIG_ADD_PATNAME, patName);
        ext.put(MultimediaContants.BUNDLE_DATA_IM_CUSTOM_CONFIG_ADD_PHONE, phone);
        ext.put(MultimediaContants.BUNDLE_DATA_IM_CUSTOM_CONFIG_ADD_CLASSTYPE, classType);
        // Replaces any remote extension the message already had.
        message.setRemoteExtension(ext);
        return message;
    }
    //---------- 根据输入的自定义信息发送消息 ----------//

    private void sendMessage(IMMessage message) {
        sendMessage(message, false);
    }

    /**
     * @param selfDefined 自定义消息自带内容, 不附加患者信息
     */
    private void sendMessage(IMMessage imMessage, boolean selfDefined) {
        NIMClient.getService(MsgService.class).sendMessage(selfDefined ? imMessage : getAddOthersIMMessage(imMessage), false);
    }

    private void getUserIMAccount(Long patId) {
        // 账号按登录用户取; 未登录时登录失败
        if (!WellebexUserManager.isUserRealLogined()) {
            if (imLoginCallback != null) {
                imLoginCallback.onFailed();
            }
            return;
        }
        // Set before the request so that loginIMServer() will not start a second lookup;
        // IMAccountRequestListener clears it on either outcome.
        accountLoading = true;
        UserIMRequestManager.getUserIMAccountRes(context, Long.valueOf(WellebexUserManager.getInstance().getUsId()), null, null,
                new IMAccountRequestListener(this));
    }

    /**
     * HistoryBeforeRequestCallback and HistoryRangeRequestCallback forward the fetched history list here on success.
     */
    final void doSuccessEvent(List<IMMessage> imMessages) {
        // 服务端按新到旧返回, 列表按旧到新排列
        List<MultimediaChatMsgEntity<Object>> msgList = new ArrayList<MultimediaChatMsgEntity<Object>>();
        // Walks from the last index down to 0; a null list starts at -1, so the loop is skipped
        // and an empty list is still delivered. For example, a reply [c, b, a] yields entities a,
        // b, c.
        for (int i = imMessages == null ? -1 : imMessages.size() - 1; i >= 0; i--) {
            IMMessage message = imMessages.get(i);
            // Messages from the stored account go on the right, and all others, including those
            // with a null sender, go on the left.
            MessageSourceType source = message.getFromAccount() != null && message.getFromAccount().equals(imAccount)
                    ? MessageSourceType.RIGHT : MessageSourceType.LEFT;
            MultimediaIMBaseEntity entity;
            MessageDetailType type;
            if (message.getMsgType() == MsgTypeEnum.text) {
                entity = new MultimediaChatTextEntity(message.getContent());
                type = MessageDetailType.TEXT;
            } else if (message.getMsgType() == MsgTypeEnum.image && message.getAttachment() instanceof ImageAttachment) {
                ImageAttachment image = (ImageAttachment) message.getAttachment();
                entity = new MultimediaChatPicEntity(image.getThumbPath(), image.getUrl(), image.getWidth(), image.getHeight());
                type = MessageDetailType.PIC;
            } else if (message.getMsgType() == MsgTypeEnum.audio && message.getAttachment() instanceof AudioAttachment) {
                AudioAttachment audio = (AudioAttachment) message.getAttachment();
                entity = new MultimediaChatAudioEntity(audio.getUrl(), audio.getDuration(), true);
                type = MessageDetailType.AUDIO;
            } else {
                continue;
            }
            // Each kept message carries its uuid, session id and time into the entity.
            entity.setMsgId(message.getUuid());
            entity.setSessionId(message.getSessionId());
            entity.setTime(message.getTime());
            msgList.add(new MultimediaChatMsgEntity<Object>(source, type, entity));
        }
        // Called even when the list is empty; imObservered must already exist, which setIMContext
        // ensures.
        imObservered.onGetHistoryMessage(msgList);
    }

}
