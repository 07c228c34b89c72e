/*
 * Mutable voice message model holding a file location, a length in milliseconds and a listened
 * flag. Some constructors leave the base fields unset, while the six-argument one passes patId,
 * sessionId and classType to the base entity.
 */
package com.wellebex.multimedia.entity.local;

import com.wellebex.multimedia.entity.local.base.MultimediaIMBaseEntity;

/**
 * 语音消息
 */
public class MultimediaChatAudioEntity extends MultimediaIMBaseEntity {

    private String uri;//语音文件地址(本地路径或url)
    private long duration;//时长(毫秒)
    private boolean read;//是否已听

    /**
     * Leaves uri null, duration 0 and read false until the setters run.
     */
    public MultimediaChatAudioEntity() {
    }

    /**
     * This form passes nothing to the base entity, so its patient and session fields are not set
     * here.
     */
    public MultimediaChatAudioEntity(String uri, long duration, boolean read) {
        this.uri = uri;
        this.duration = duration;
        this.read = read;
    }

    public MultimediaChatAudioEntity(String uri, long duration, boolean read, long patId, String sessionId, String classType) {
        super(patId, sessionId, classType);
        this.uri = uri;
        this.duration = duration;
        this.read = read;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
