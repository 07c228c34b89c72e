/*
 * Holds a custom message that its own Javadoc calls a pending-payment message. It carries display
 * content, a type code, doctor and patient names and several numeric ids, all boxed so any of them
 * can stay null until set. It adds only accessors to the base routing fields and does not override
 * toJsonString, so calling that on an instance returns the base class's null.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 待缴费消息
 */
public class PrescriptionMessageEntity extends BaseCustomMessageEntity{

    private String content;
    private Integer type;
    private String docName;
    private String patName;
    private Long hosId;
    private Long pcId;
    private Integer acUserId;
    /**
     * A boxed Integer, unlike the base class's primitive patId, so an unset value reads as null
     * rather than 0.
     */
    private Integer docUserId;

    public Long getHosId() {
        return hosId;
    }

    public void setHosId(Long hosId) {
        this.hosId = hosId;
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
}
