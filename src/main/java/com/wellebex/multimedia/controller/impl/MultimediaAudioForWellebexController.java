package com.wellebex.multimedia.controller.impl;

import android.content.Context;
import android.hardware.SensorManager;
import android.media.MediaPlayer;

import com.ali.fixHelper;
import com.wellebex.multimedia.controller.IMultimediaAudioController;
import com.wellebex.multimedia.handler.MultimediaVoicePlayMessageHandler;
import com.wellebex.multimedia.view.VoiceView;
import com.wellebex.util.AmrRecorder;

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
        // Runs once when the class is loaded, before any instance exists or any method below is
        // called.
        fixHelper.fixfunc(new int[]{3343, 3344, 3345, 3346, 3347, 3348, 3349, 3350, 3351});
    }

    /**
     * The map is created here, so voiceViewMap is never null on a constructed controller. The
     * context is kept as given.
     */
    public MultimediaAudioForWellebexController(Context context) {
        voiceViewMap = new HashMap<>();
        this.context = context;
    }

    @Override
    public native boolean hasRecordPermission();

    @Override
    public native String recordStartAudio();

    @Override
    public native void recordStopAudio();

    @Override
    public native void recordCancelAudio();

    /**
     * Declared to throw Exception, so every caller has to catch or pass it on.
     */
    @Override
    public native void startPlayVoiceInfo(String playUrl, VoiceView voiceView) throws Exception;

    @Override
    public native void pausePlayVoiceInfo();

    @Override
    public native void stopPlayVoiceInfo(VoiceView voiceView);

    public native void destroyAudio();

}
