/*
 * Lombok data holder for the WeChat payment parameters; the package field appears as tenPackage
 * because package is a Java keyword.
 */
package com.wellebex.netbus.v1.response.pay;

import lombok.Data;

/**
 * 微信签名，各字段原样交给微信
 */
@Data
public class PayWeixinSignatureRes {
    private String appid;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    /**
     * 扩展字段(package)
     */
    private String tenPackage;
    /**
     * The signature covers the other fields, so none of them may be altered.
     */
    private String sign;
    /**
     * 服务器交易时间
     */
    private String tradeTime;
}
