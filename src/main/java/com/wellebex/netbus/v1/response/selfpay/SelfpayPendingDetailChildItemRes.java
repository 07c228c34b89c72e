/*
 * Lombok data holder for one billed item within a pending fee, holding its price breakdown.
 */
package com.wellebex.netbus.v1.response.selfpay;

import lombok.Data;

/**
 * 待缴费用的项目
 */
@Data
public class SelfpayPendingDetailChildItemRes {
    /**
     * The item's display name.
     */
    private String itemName;
    /**
     * 规格
     */
    private String itemSpec;
    /**
     * 单价
     */
    private double itemUintPrice;
    /**
     * 数量
     */
    private String itemNum;
    /**
     * 总价
     */
    private double itemPrice;
    /**
     * 自付金额
     */
    private double itemSelfCost;
}
