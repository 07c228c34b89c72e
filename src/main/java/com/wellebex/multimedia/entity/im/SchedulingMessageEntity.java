/*
 * Custom message for scheduling events, with the same content, type, name and id fields as the
 * pending-payment message plus two extra strings, shown and selectName. It has only accessors and
 * keeps the base toJsonString, which returns null.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 排班消息
 */
public class SchedulingMessageEntity extends BaseCustomMessageEntity {
    private String content;//显示在会话列表上的消息
    private Integer type;
    private String docName;
    private String patName;
    private Long hosId;
    private Long pcId;
    private Integer acUserId;
    private Integer docUserId;
    private String shown;
    private String selectName;

    /**
     * Leaves every field null, so the object has to be filled through setters.
     */
    public SchedulingMessageEntity() {
    }

    /**
     * Fills the eight core fields. type arrives as a primitive int and is boxed, so this
     * constructor cannot leave it null; passing 2 stores Integer 2. shown and selectName stay null
     * and must be set separately.
     */
    public SchedulingMessageEntity(String content, int type, String docName, String patName, Long hosId, Long pcId, Integer acUserId, Integer docUserId) {
        this.content = content;
        this.type = type;
        this.docName = docName;
        this.patName = patName;
        this.hosId = hosId;
        this.pcId = pcId;
        this.acUserId = acUserId;
        this.docUserId = docUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getPatName() {
        return patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public Long getHosId() {
        return hosId;
    }

    public void setHosId(Long hosId) {
        this.hosId = hosId;
    }

    public Long getPcId() {
        return pcId;
    }

    public void setPcId(Long pcId) {
        this.pcId = pcId;
    }

    public Integer getAcUserId() {
        return acUserId;
    }

    public void setAcUserId(Integer acUserId) {
        this.acUserId = acUserId;
    }

    public Integer getDocUserId() {
        return docUserId;
    }

    public void setDocUserId(Integer docUserId) {
        this.docUserId = docUserId;
    }

    public String getShown() {
        return shown;
    }

    public void setShown(String shown) {
        this.shown = shown;
    }

    public String getSelectName() {
        return selectName;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }
}
