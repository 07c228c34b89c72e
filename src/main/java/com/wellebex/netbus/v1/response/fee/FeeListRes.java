/*
 * One fee entry: a date string, a name and a nullable Double amount.
 */
package com.wellebex.netbus.v1.response.fee;

import lombok.Data;

/**
 * 一条住院账单
 */
@Data
public class FeeListRes {
    /**
     * 记账日期 yyyy-MM-dd
     */
    private String feeDate;
    private String feeName;
    /**
     * 金额(元)
     */
    private Double amount;
}
