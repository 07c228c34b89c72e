/*
 * Custom IM message for a doctor's video call notice, adding only a room number string to the
 * fields of the base entity.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 叫号: 医生发起视频
 */
public class VideoInNoticeMessageEntity extends BaseCustomMessageEntity {

    private String roomNo;

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }
}
