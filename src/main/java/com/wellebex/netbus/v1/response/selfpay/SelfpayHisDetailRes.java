package com.wellebex.netbus.v1.response.selfpay;

import lombok.Data;

import java.util.List;

/**
 * 自费历史详情
 */
@Data
public class SelfpayHisDetailRes {
    
    
    /**
     * 订单id
     */
    private Long orderId;
    
    /**
     * 支付id
     */
    private Long costId;
    /**
     * 支付类型:0 挂号费，1 处方费，2 门诊费
     */
    private Integer costType;
    
    /**
     * 支付类型名称
     */
    private String costTypeName;
    
    /**
     * 支付方式：1 微信，2订单中心，3 闪付
     */
    private Integer payBy;
    
    /**
     * 支付时间
     */
    private String payTime;
    
    /**
     * 总价
     */
    private Double totalFee;
    
    /**
     * 状态status：1 未支付，2 已支付
     */
    private Integer payStatus;
    
    
    /**
     * 项目数组
     */
    private List<SelfpayHisDetailItemRes> costItemVos;
}
