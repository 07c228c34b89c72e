/*
 * Holds an expiry time string and an audio chat message as two separate fields. Each stays null
 * until its setter runs, so a receiver must check the field it uses.
 */
package com.wellebex.interrogationnet.v1.event;

import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;

public class InterrogationnetMessageEvent {

    /** 过期时间 */
    private String time;

    private MultimediaChatAudioEntity audioMessage;

    public void setExpireTime(String time) {
        this.time = time;
    }

    public String getExpireTime() {
        return time;
    }

    public MultimediaChatAudioEntity getAudioMessage() {
        return audioMessage;
    }

    public void setAudioMessage(MultimediaChatAudioEntity audioMessage) {
        this.audioMessage = audioMessage;
    }
}
