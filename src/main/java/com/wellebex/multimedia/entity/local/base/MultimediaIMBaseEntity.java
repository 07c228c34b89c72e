/*
 * Base for the local chat entities, holding the message id, recipient patId, session id, classType
 * and timestamp that image and time entries share.
 */
package com.wellebex.multimedia.entity.local.base;

/**
 * 云信会话基础实体类，
 * 其余实体类继承自本类
 */
public class MultimediaIMBaseEntity {

    protected String msgId; //消息标识
    protected long patId; //系统自动添加，用于接收时候接收人用户标识
    protected String sessionId;//会话标识
    protected String classType;
    protected long time;

    public MultimediaIMBaseEntity() {

    }

    /**
     * Sets only the three routing values. msgId stays null and time stays 0; the handler fills
     * time with setTime after construction.
     */
    public MultimediaIMBaseEntity(long patId, String sessionId, String classType) {
        this.patId = patId;
        this.sessionId = sessionId;
        this.classType = classType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getPatId() {
        return patId;
    }

    public void setPatId(long patId) {
        this.patId = patId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
