/*
 * Lombok data holder for the result of paying with the card balance.
 */
package com.wellebex.netbus.v1.response.pay;

import lombok.Data;

/**
 * 就诊卡余额支付结果
 */
@Data
public class PayMedCardSignatureRes {
    private long orderId;
    /**
     * 扣款后余额
     */
    private Double balance;
    /**
     * The server's trade time, kept as a String.
     */
    private String tradeTime;
}
