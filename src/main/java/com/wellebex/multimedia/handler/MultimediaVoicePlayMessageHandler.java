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
    private int currVolume;

    public MultimediaVoicePlayMessageHandler(Context context) {
        this.context = context;
    }

    /**
     * -1 means nothing is left to restore. After one switch, both this and openSpeaker do nothing
     * until currVolume holds a volume again. A new instance starts at 0, so the first call does
     * run.
     */
    public void closeSpeaker() {
        if (currVolume != -1) {

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, AudioManager.STREAM_VOICE_CALL);

            currVolume = -1;
        }
    }

    private void openSpeaker() {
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
            // Any non-zero distance counts as far and turns the speaker back on.
            openSpeaker();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
