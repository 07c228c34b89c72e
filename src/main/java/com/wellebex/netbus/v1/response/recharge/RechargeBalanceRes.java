/*
 * Lombok data holder for a card's balance and its cardholder's identity.
 */
package com.wellebex.netbus.v1.response.recharge;

import lombok.Data;

/**
 * 就诊卡余额与持卡人
 */
@Data
public class RechargeBalanceRes {
    /**
     * A boxed Double, so it is null when absent rather than 0.
     */
    private Double balance;
    private String patName;
    private String idCardNo;
    private String patCardNo;
    private String patCardName;
}
