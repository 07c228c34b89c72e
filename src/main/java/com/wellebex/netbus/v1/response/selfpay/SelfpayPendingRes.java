/*
 * Lombok data holder summarising the unpaid fees of one visit.
 */
package com.wellebex.netbus.v1.response.selfpay;

import lombok.Data;

/**
 * 一次就诊的待缴费用
 */
@Data
public class SelfpayPendingRes {
    /**
     * 挂号序号
     */
    private String accessVisitNo;
    /**
     * The numeric fee type, paired with its display name on the next line.
     */
    private Integer unpaidFeeType;
    private String unpaidFeeTypeName;
    private String deptName;
    private String docName;
    /**
     * 开单时间 yyyy-MM-dd HH:mm:ss
     */
    private String creatDate;
    /**
     * 合计(元)
     */
    private double totalCost;
}
