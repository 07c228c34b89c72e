/*
 * Lombok data holder for one pending fee and the items it contains.
 */
package com.wellebex.netbus.v1.response.selfpay;

import lombok.Data;

import java.util.List;

/**
 * 待缴的一笔费用
 */
@Data
public class SelfpayPendingDetailChildRes {
    /**
     * 费用id
     */
    private long costId;
    private String costName;
    /**
     * The items making up this fee.
     */
    private List<SelfpayPendingDetailChildItemRes> items;
}
