package com.wellebex.netbus.v1.response.pay;

import lombok.Data;

/**
 * 支付宝签名
 */
@Data
public class PayAlipaySignatureRes {
    /**
     * 交给支付宝的已签名订单串
     */
    private String view;
    /**
     * 服务器交易时间
     */
    private String tradeTime;
}
