package com.wellebex.netbus.v1.response.pay;

import lombok.Data;

/**
 * 摩联卡支付签名
 */
@Data
public class PayMoLianSignatureRes {
    /**
     * 支付网页(表单)
     */
    private String view;
}
