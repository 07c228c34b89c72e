package com.wellebex.netbus.v1.response.selfpay;

import lombok.Data;

/**
 * 自费历史详情项目
 */
@Data
public class SelfpayHisDetailItemRes {
    
    /**
     * 项目id
     */
    private Long costItemId;
    
    /**
     * 项目名称
     */
    private String itemName;
    
    /**
     * sortItem
     */
    private String sortItem;
    
    /**
     * 规格/备注
     */
    private String itemSpec;
    
    /**
     * 单价
     */
    private String itemUintPrice;
    
    /**
     * 数量
     */
    private String itemNum;
    
    /**
     * 总价
     */
    private Double totalFee;
    
    /**
     * 报销金额
     */
    private Double healFee;
    
    /**
     * 自费金额
     */
    private Double selfFee;
}
