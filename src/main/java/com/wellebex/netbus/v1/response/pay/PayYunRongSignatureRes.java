package com.wellebex.netbus.v1.response.pay;

import lombok.Data;

/**
 * 永中通支付签名
 */
@Data
public class PayYunRongSignatureRes {
    /**
     * 支付网页(表单)
     */
    private String view;
}
