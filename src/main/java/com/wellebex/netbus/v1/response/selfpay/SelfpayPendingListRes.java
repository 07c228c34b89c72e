/*
 * Lombok data holder for one page of pending visits plus the overall count.
 */
package com.wellebex.netbus.v1.response.selfpay;

import lombok.Data;

import java.util.List;

/**
 * 待缴费列表(分页)
 */
@Data
public class SelfpayPendingListRes {
    private List<SelfpayPendingRes> list;
    /**
     * 总条数
     */
    private int total;
}
