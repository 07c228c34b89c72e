/*
 * Custom message naming the room whose video link broke; it keeps the base toJsonString, which
 * returns null.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 视频中断连接
 */
public class VideoBreakMessageEntity  extends BaseCustomMessageEntity {

    private String roomNo;

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }
}
