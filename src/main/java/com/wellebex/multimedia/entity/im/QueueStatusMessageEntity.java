/*
 * Custom message carrying queue state, a rank threshold and whether the number was passed; both
 * are primitives, so an unset instance reads as 0 and false.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 队列状态消息
 */
public class QueueStatusMessageEntity extends BaseCustomMessageEntity{

    private int rangeCount;//顺位阈值
    private boolean missFlag;//过号的标识：true 过号 false 未过号

    public int getRangeCount() {
        return rangeCount;
    }

    public void setRangeCount(int rangeCount) {
        this.rangeCount = rangeCount;
    }

    public boolean isMissFlag() {
        return missFlag;
    }

    public void setMissFlag(boolean missFlag) {
        this.missFlag = missFlag;
    }
}
