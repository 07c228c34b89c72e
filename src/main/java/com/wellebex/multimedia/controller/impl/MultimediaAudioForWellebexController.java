/*
 * Records voice clips through an AmrRecorder and plays voice messages with a MediaPlayer, tying
 * playback to a VoiceView's horn animation. Only one clip plays at a time: starting a new one
 * stops the previous view, and both completion and stop release the player. The recorder is
 * created lazily in hasRecordPermission, so recordStartAudio returns null until that check has run
 * once.
 */
package com.wellebex.multimedia.controller.impl;

import android.content.Context;
import android.hardware.SensorManager;
import android.media.MediaPlayer;

import com.ali.fixHelper;
import com.wellebex.multimedia.controller.IMultimediaAudioController;
import com.wellebex.multimedia.handler.MultimediaVoicePlayMessageHandler;
import com.wellebex.multimedia.view.VoiceView;
import com.wellebex.util.AmrRecorder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 常用语音功能实现
 */

public class MultimediaAudioForWellebexController implements IMultimediaAudioController {

    private AmrRecorder amrRecorder;
    private MediaPlayer mediaPlayer;
    private String audiopath;
    private VoiceView preVoiceView;
    private MultimediaVoicePlayMessageHandler messageHandler;
    private Map<String, Boolean> voiceViewMap;
    private SensorManager mSensorManager;
    private Context context;

    static {
        fixHelper.fixfunc(new int[]{3343, 3344, 3345, 3346, 3347, 3348, 3349, 3350, 3351});
    }

    public MultimediaAudioForWellebexController(Context context) {
        voiceViewMap = new HashMap<>();
        this.context = context;
    }

    @Override
    public boolean hasRecordPermission() {
        // Created on first use; recordStartAudio and the stop calls depend on this having
        // happened.
        if (amrRecorder == null) {
            amrRecorder = new AmrRecorder(context);
        }
        try {
            // 试录一次, 随即停止
            boolean hasPermission = amrRecorder.hasRecordPermission();
            amrRecorder.stopRecording();
            return hasPermission;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String recordStartAudio() {
        try {
            // The returned path is kept in audiopath so recordCancelAudio can delete the file; any
            // failure, including a recorder not yet created, yields null.
            audiopath = amrRecorder.startRecording();
        } catch (Exception e) {
            audiopath = null;
        }
        return audiopath;
    }

    @Override
    public void recordStopAudio() {
        try {
            amrRecorder.stopRecording();
        } catch (Exception e) {
        }
    }

    @Override
    public void recordCancelAudio() {
        // Stops the recorder first, then deletes the file from the last recordStartAudio and
        // clears the path, so a second cancel deletes nothing.
        recordStopAudio();
        if (audiopath != null) {
            new File(audiopath).delete();
            audiopath = null;
        }
    }

    @Override
    public void startPlayVoiceInfo(String playUrl, final VoiceView voiceView) throws Exception {
        // The previous view's player is released and its horn stopped before a new player is
        // built.
        if (preVoiceView != null) {
            stopPlayVoiceInfo(preVoiceView);
        }
        preVoiceView = voiceView;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(playUrl);
        // On natural end, the player is released and this clip's horn stopped, using the view
        // captured here rather than preVoiceView.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayVoiceInfo(voiceView);
            }
        });
        // prepare() blocks until the source is ready and throws to the caller if it cannot be
        // read.
        mediaPlayer.prepare();
        mediaPlayer.start();
        voiceView.playHorn();
    }

    @Override
    public void pausePlayVoiceInfo() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void stopPlayVoiceInfo(VoiceView voiceView) {
        // Releasing and nulling the player makes a second stop call do nothing more than stop the
        // horn.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (voiceView != null) {
            voiceView.stopHorn();
        }
    }

    /**
     * Each step checks or catches its own empty state, so this works when nothing is playing or
     * recording.
     */
    public void destroyAudio() {
        stopPlayVoiceInfo(preVoiceView);
        recordStopAudio();
    }
}
