/*
 * Mutable holder describing one finished payment for the host screen to display. Every field
 * starts null and is set independently, so readers must expect any of them to be unset.
 */
package com.wellebex.pay.v1.entity;

import com.wellebex.netbus.v1.request.PayRequestManager;

/**
 * 支付结果，交给宿主界面显示
 */
public class PayResultData {

    /**
     * Channel as the PayRequestManager enum value; the readable name is kept separately in
     * payMethodName.
     */
    private PayRequestManager.PayChannel payMethodCode;
    private String payMethodName;
    private String orderId;
    private String tradeTime;
    private String msg;

    public PayRequestManager.PayChannel getPayMethodCode() {
        return payMethodCode;
    }

    public void setPayMethodCode(PayRequestManager.PayChannel payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    public String getPayMethodName() {
        return payMethodName;
    }

    public void setPayMethodName(String payMethodName) {
        this.payMethodName = payMethodName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
