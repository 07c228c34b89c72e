/*
 * Video-call operations keyed by a doctor's IM account: connecting, joining a room, switching
 * camera and leaving. It also attaches local or remote video into given layouts.
 */
package com.wellebex.multimedia.controller;

import android.widget.LinearLayout;

/**
 * 问诊界面视频与其他模块交互接口
 */
public interface IMultimediaVideoController {

    void createVideoConnection(String toDoctorIMAccount);
    int joinVideoRoom(String toDoctorIMAccount);
    void switchCamera();
    void leaveVideo();
    void addLocalVideo(LinearLayout viewLayout);
    void addRemoteVideo(LinearLayout viewLayout, int userId);
}
