/*
 * Implemented by the code that plays voice clips: play receives the clip URL with its VoiceView,
 * and stop receives only the view.
 */
package com.wellebex.multimedia.listener;

import com.wellebex.multimedia.view.VoiceView;

/**
 * 聊天列表中语音的播放与停止
 */
public interface MultimediaAudioClickListener {
    void onVoicePlayClick(String voiceUrl, VoiceView voiceView);

    void onVoiceStopClick(VoiceView voiceView);
}
