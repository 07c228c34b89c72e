/*
 * Switches audio between earpiece and speakerphone from proximity sensor readings: a reading of
 * zero turns the speaker off, and any other reading turns it on. Each switch reads the current
 * voice-call volume, changes the speakerphone state, sets normal audio mode and writes that volume
 * back.
 */
package com.wellebex.multimedia.handler;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;

/**
 * 声音播放事件监听处理类
 */
public class MultimediaVoicePlayMessageHandler implements SensorEventListener {
    /** 上下文 */
    private Context     context;
    /** 当前音量 */
    private int currVolume = -1;

    /**
     * The context is kept for the instance's lifetime and used to look up AudioManager on every
     * switch.
     */
    public MultimediaVoicePlayMessageHandler(Context context) {
        this.context = context;
    }

    /**
     * -1 means nothing is left to restore. In that case both this and openSpeaker first read the
     * current voice call volume from the device. A new instance starts at -1, so the first call
     * reads it too.
     */
    public void closeSpeaker() {
        if (currVolume == -1) {
            currVolume = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        }
        if (currVolume != -1) {

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, AudioManager.STREAM_VOICE_CALL);

            currVolume = -1;
        }
    }

    /**
     * Mirrors closeSpeaker with speakerphone on. Because both methods end by resetting currVolume
     * to -1, each call reads the volume afresh and writes the value it read back unchanged.
     */
    private void openSpeaker() {
        if (currVolume == -1) {
            currVolume = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        }
        if (currVolume != -1) {

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, AudioManager.STREAM_VOICE_CALL);

            currVolume = -1;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 距离传感器贴近时关闭扬声器
        if(event.values[0] == 0.0f){
            closeSpeaker();
        }else{
            // Any nonzero reading, for example 5.0, counts as far and turns the speaker on.
            openSpeaker();
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
