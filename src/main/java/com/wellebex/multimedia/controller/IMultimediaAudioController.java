/*
 * Audio operations for the consultation screen: checking record permission and starting, stopping
 * or cancelling a recording. It also plays, pauses or stops a file path shown in a VoiceView.
 */
package com.wellebex.multimedia.controller;

import com.wellebex.multimedia.view.VoiceView;

/**
 * 问诊界面语音与其他模块交互接口
 */
public interface IMultimediaAudioController {

    boolean hasRecordPermission();
    void recordCancelAudio();
    String recordStartAudio();
    void recordStopAudio();
    void startPlayVoiceInfo(final String path, final VoiceView voiceView)
            throws Exception;
    void pausePlayVoiceInfo();
    void stopPlayVoiceInfo(final VoiceView voiceView);
}
