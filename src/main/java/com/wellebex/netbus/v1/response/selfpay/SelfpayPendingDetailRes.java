/*
 * Pending self-pay detail, holding the total cost still to pay, the fee type code and name, and
 * child entries.
 */
package com.wellebex.netbus.v1.response.selfpay;

import lombok.Data;

import java.util.List;

@Data
public class SelfpayPendingDetailRes {

    /**
     * 合计Cash 需要支付的费用总和
     */
    private double totalCost;
    /**
     * 缴费类型
     */
    private Integer unpaidFeeType;
    /**
     * 缴费类型名称
     */
    private String unpaidFeeTypeName;

    /**
     * Has no initializer, so it stays null until set.
     */
    private List<SelfpayPendingDetailChildRes> childs;
}
