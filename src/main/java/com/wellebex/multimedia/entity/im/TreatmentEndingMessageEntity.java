/*
 * Custom message for the end of a visit, carrying regId and an isClickLike flag.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 就诊结束消息
 */
public class TreatmentEndingMessageEntity extends BaseCustomMessageEntity {

    private Long regId;
    private Boolean isClickLike;


    public TreatmentEndingMessageEntity() {

    }

    /**
     * isClickLike is a boxed Boolean, so null stays distinct from false, and getIsClickLike
     * returns it as stored.
     */
    public TreatmentEndingMessageEntity(Long regId, Boolean isClickLike) {
        this.regId = regId;
        this.isClickLike = isClickLike;
    }

    public Long getRegId() {
        return regId;
    }

    public void setRegId(Long regId) {
        this.regId = regId;
    }

    public Boolean getIsClickLike() {
        return isClickLike;
    }

    public void setIsClickLike(Boolean isClickLike) {
        this.isClickLike = isClickLike;
    }
}
