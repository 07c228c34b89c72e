/*
 * Lombok data holder for one top-up record; orderId and amount are boxed and may be null.
 */
package com.wellebex.netbus.v1.response.recharge;

import lombok.Data;

/**
 * 一条充值记录
 */
@Data
public class RechargeListRes {
    private Long orderId;
    /**
     * 充值金额(元)
     */
    private Double amount;
    /**
     * 支付方式名称
     */
    private String payChannelName;
    private String payTime;
}
