/*
 * Custom message for a refused video connection that, unlike its sibling entities, builds its own
 * JSON.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 视频拒绝连接
 */
public class VideoRefuseMessageEntity extends BaseCustomMessageEntity{

    private String roomNo;

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    /**
     * Writes only event plus a nested data object holding roomNo; msgId, patId, sessionId,
     * classType and time are left out.
     */
    @Override
    public String toJsonString() {
        BaseJSONObject jsonObject = new BaseJSONObject();
        jsonObject.put("event", event );

        BaseJSONObject data = new BaseJSONObject();
        data.put("roomNo", roomNo);
        jsonObject.put("data", data);

        return jsonObject.toString();
    }
}
