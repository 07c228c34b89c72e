package com.wellebex.netbus.v1.response.pay;

import lombok.Data;

/**
 * 预订单
 */
@Data
public class PayCreateOrderRes {
    /**
     * 订单id
     */
    private long orderId;
    /**
     * 应付金额(元)
     */
    private double amount;
}
