/*
 * Schedule slot response with the schedule id, slot id, expected start and end times, half-day,
 * taken status and remaining count.
 */
package com.wellebex.netbus.v1.response.schedule;

import lombok.Data;

/**
 * timeRemainNo is a boxed Integer, so it stays null when no count is set.
 */
@Data
public class SourceListRes {

    /**
     * 排班Id
     */
    private long schId;
    /**
     * 就诊人ID
     */
    private String accessSchId;
    /**
     * 号源ID
     */
    private String signalId;
    /**
     * 预计开始时间
     */
    private String expectStime;
    /**
     * 预计结束时间
     */
    private String expectEtime;
    /**
     * 午别
     */
    private String takeIndex;
    /**
     * 1.有号；2.挂完;
     * 判断返回值takenStatus=2表示号源已无剩余，否则有剩余
     */
    private String takenStatus;
    /**
     * 剩余号源数
     */
    private Integer timeRemainNo;
}
