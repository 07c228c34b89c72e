/*
 * Callback through which the IM service and the video screen push events to one consumer. These
 * cover custom messages, login-driven loading, audio closing, video end, invitation end and
 * refusal, and the last video time.
 */
package com.wellebex.multimedia.callback;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * MultimediaIMService与各类消息的数据交互类
 */
public interface MultimediaDataInteractionCallBack {
    void onGetMessageFromIM(BaseCustomMessageEntity message);
    void onGetDataLoadingEventFromIM(boolean isDoctorLogin);
    void onGetClosePlayAudio();
    void onGetFinishVideoEventFromIM();
    void onGetFinishVideoInvitationEventFromIM();

    void onGetRefuseVideoEventFromVideo(String hasChargeDes);
    boolean onGetClosePanelFromVideo();
    void onGetVideoLastTimeFromVideo(long lastVideoTime);
}
