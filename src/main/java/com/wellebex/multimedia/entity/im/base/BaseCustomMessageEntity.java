/*
 * Base for custom message entities, holding the routing fields that MultimediaNIMMessageHandler
 * stamps onto each incoming custom message: sessionId, classType, patId and time. Subclasses add
 * their payload fields, and toJsonString returns null unless a subclass overrides it.
 */
package com.wellebex.multimedia.entity.im.base;

/**
 * 自定义消息基础实体类
 */
public class BaseCustomMessageEntity {

    protected String msgId; //消息标识
    protected int event;//事件
    protected long patId; //系统自动添加，用于接收时候接收人用户标识
    protected String sessionId;
    protected String  classType;
    protected long  time;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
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

    /**
     * Default serialization is null; of the subclasses here only VideoRefuseMessageEntity
     * overrides it.
     */
    public String toJsonString(){
        return null;
    }
}
