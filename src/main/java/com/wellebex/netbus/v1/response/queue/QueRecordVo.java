/*
 * Lombok data holder for one queue number, pairing the internal number with the display number.
 */
package com.wellebex.netbus.v1.response.queue;

import lombok.Data;

/**
 * 排队中的一个号
 */
@Data
public class QueRecordVo {
    /**
     * 号(内部序号)
     */
    private String num;
    /**
     * 显示的号
     */
    private String showNum;
    /**
     * The patient name appears as received, with no masking here.
     */
    private String patName;
    /**
     * 预计就诊时间
     */
    private String time;
    /**
     * 状态描述(候诊、就诊中...)
     */
    private String queueStatusDesc;
}
