/*
 * Lombok data holder for one paid or unpaid fee record; the status and channel codes are numeric
 * and boxed.
 */
package com.wellebex.netbus.v1.response.selfpay;

import lombok.Data;

/**
 * 一条缴费历史
 */
@Data
public class SelfpayHistroyRes {
    private Long costId;
    private Long orderId;
    private String costTypeName;
    /**
     * 支付方式：1 微信，2订单中心，3 闪付
     */
    private Integer payBy;
    /**
     * 状态：1 未支付，2 已支付
     */
    private Integer payStatus;
    private String payTime;
    /**
     * A boxed Double, so it may be null.
     */
    private Double totalFee;
}
