/*
 * Lombok-generated bean that describes one attribute of a priced item by its id, name and value.
 */
package com.wellebex.netbus.v1.response.price;

import lombok.Data;

@Data
public class PriceMedAttrRes {
    /**
     * 属性id
     */
    private int attrId;
    /**
     * 属性名称
     */
    private String attrName;
    /**
     * 属性值描述
     */
    private String attrValue;
}
