/*
 * Mutable holder for the outcome of one payment: the order trade identifier, a success flag,
 * whether the result came from the pay result page, the pay channel with its display name, the
 * order id and the trade time. The constructors set only the identifier, the success flag and,
 * optionally, the page flag. Every other field keeps its default (null, 0 or false) until its
 * setter is called, so readers must allow for unset values.
 */
package com.wellebex.pay.v1.event;

import com.wellebex.netbus.v1.request.PayRequestManager;

/**
 * 支付回调
 * 
 */
public class PayResultEvent {

    /**
     * 支付状态
     */
    private boolean isSuccess;

    /**
     * 订单标识
     */
    private String orderTrade;

    /**
     * 是否是支付结果页面
     */
    private boolean isPayWebViewClient = false;

    /**
     * 支付方式
     */
    private PayRequestManager.PayChannel payMethodCode;
    
    /**
     * Free-text channel label stored beside payMethodCode; nothing here keeps the two in step, so
     * callers set both.
     */
    private String payMethodName;
    // 订单编号
    private long orderId;
    // 交易时间
    private String tradeTime;


    public PayResultEvent(String orderTrade, boolean isSuccess, boolean isPayWebViewClient) {
        this.orderTrade = orderTrade;
        this.isSuccess = isSuccess;
        this.isPayWebViewClient = isPayWebViewClient;
    }

    /**
     * Leaves isPayWebViewClient at its field default of false.
     */
    public PayResultEvent(String orderTrade, boolean isSuccess) {
        this.orderTrade = orderTrade;
        this.isSuccess = isSuccess;
    }


    public String getOrderTrade() {
        return orderTrade;
    }

    public boolean isSuccess() {
        return isSuccess;
    }


    public void setOrderTrade(String orderTrade) {
        this.orderTrade = orderTrade;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean isPayWebViewClient() {
        return isPayWebViewClient;
    }

    public void setPayWebViewClient(boolean isPayWebViewClient) {
        this.isPayWebViewClient = isPayWebViewClient;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
    public PayRequestManager.PayChannel getPayMethodCode() {
        return payMethodCode;
    }

    public String getPayMethodName() {
        return payMethodName;
    }
public void setPayMethodCode(PayRequestManager.PayChannel payMethodCode) {
        this.payMethodCode = payMethodCode;
    }
public void setPayMethodName(String payMethodName) {
        this.payMethodName = payMethodName;
    }
}
