/*
 * Priced item entry carrying a sale price and an attribute list; Lombok @Data generates its
 * accessors, equals, hashCode and toString.
 */
package com.wellebex.netbus.v1.response.price;

import lombok.Data;

import java.util.List;

@Data
public class PriceMedItemRes {
    /**
     * 商品id
     */
    private int goodId;

    private String goodName;

    /**
     * 商品描述
     */
    private String goodDesc;

    /**
     * 商品报价
     */
    private double salePrice;

    /**
     * 是否有子类
     */
    private boolean hasChild;

    /**
     * 商品属性列表
     */
    private List<PriceMedAttrRes> attrs;
}
