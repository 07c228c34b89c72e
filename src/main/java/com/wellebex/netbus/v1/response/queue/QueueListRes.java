package com.wellebex.netbus.v1.response.queue;

import lombok.Data;

/**
 * Lombok generates isQueued() and setQueued() for the boolean isQueued, so setIsQueued is an extra
 * setter beside them. An unset notify reads 0, which means nobody else is being called.
 */
@Data
public class QueueListRes {

    /**
     * 用户名
     */
    private String name;
    
    /**
     * 队列Id
     */
    private String queId;
    
    /**
     * 科室名称
     */
    private String deptName;

    /**
     * 医生名称
     */
    private String docName;
    /**
     * 排班类型
     */
    private String schType;

    /**
     * 候诊位置
     */
    private String location;

    private String visitDesc;

    /**
     * 是否是已排队用户
     */
    private boolean isQueued;

    /**
     * 预计等候时间
     */
    private String intervalTime;
    /**
     * 是否有其他人在叫号，1是0否
     */
    private int notify;
    /**
     * 当前就诊人之前还有多少人待就诊
     */
    private int beforeTeamNum;

    /**
     * 就诊人信息记录
     */
    private QueRecordVo patientRecord;

    /**
     * 当前就诊人就诊记录
     */
    private QueRecordVo notifyRecord;

    /**
     * 答应给当前就诊人的记录
     */
    private QueRecordVo currentRecord;

    /**
     *排队头像
     */
    private String queuePhoto;

    // Setter keeps the "Is" prefix in its name
    public void setIsQueued(boolean isQueued) {
        this.isQueued = isQueued;
    }

}
