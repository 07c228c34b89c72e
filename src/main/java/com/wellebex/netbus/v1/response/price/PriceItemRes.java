/*
 * Response bean for one price category entry, with accessors generated by Lombok.
 */
package com.wellebex.netbus.v1.response.price;

import lombok.Data;

@Data
public class PriceItemRes {

    private int cateId;

    private String cateName;

    private String cateDesc;

    private boolean hasChild;
}
