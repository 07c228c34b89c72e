/*
 * Mutable parameters for one payment, filled piece by piece through setters. Numeric fields start
 * at 0 and payMethod, accBizId and costIds start at null, so an unset id cannot be told apart from
 * a real 0.
 */
package com.wellebex.pay.v1.entity;

import com.wellebex.netbus.v1.request.PayRequestManager;

import org.json.JSONArray;

/**
 * 一次支付任务的参数
 * 宿主界面只填自己知道的部分(如金额、倒计时)，其余由PayFragment按传入的业务参数补全
 */
public class PayTaskInfo {

    /**
     * 支付调用方 1挂号 2缴费 4充值 5在线问诊 6药品 7会诊申请
     */
    private int payCaller;

    /**
     * 支付渠道
     */
    private PayRequestManager.PayChannel payMethod;

    /**
     * 业务id(挂号id等)
     */
    private long bussinessId;

    /**
     * 业务流水号
     */
    private String accBizId;

    /**
     * 费用ids
     */
    private JSONArray costIds;

    /**
     * 支付金额(元)
     */
    private double amount;

    /**
     * Patient id, 0 until setPatId is called.
     */
    private long patId;

    /**
     * Card id, 0 until setPcId is called.
     */
    private long pcId;

    /**
     * Stays 0 until setUsId is called.
     */
    private long usId;

    /**
     * 剩余支付时间(秒)
     */
    private long countDown;

    public int getPayCaller() {
        return payCaller;
    }

    public void setPayCaller(int payCaller) {
        this.payCaller = payCaller;
    }

    public PayRequestManager.PayChannel getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(PayRequestManager.PayChannel payMethod) {
        this.payMethod = payMethod;
    }

    public long getBussinessId() {
        return bussinessId;
    }

    public void setBussinessId(long bussinessId) {
        this.bussinessId = bussinessId;
    }

    public String getAccBizId() {
        return accBizId;
    }

    public void setAccBizId(String accBizId) {
        this.accBizId = accBizId;
    }

    public JSONArray getCostIds() {
        return costIds;
    }

    /**
     * Stores the reference as given, so later changes to that JSONArray show through getCostIds.
     */
    public void setCostIds(JSONArray costIds) {
        this.costIds = costIds;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getPatId() {
        return patId;
    }

    public void setPatId(long patId) {
        this.patId = patId;
    }

    public long getPcId() {
        return pcId;
    }

    public void setPcId(long pcId) {
        this.pcId = pcId;
    }

    public long getUsId() {
        return usId;
    }

    public void setUsId(long usId) {
        this.usId = usId;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }
}
