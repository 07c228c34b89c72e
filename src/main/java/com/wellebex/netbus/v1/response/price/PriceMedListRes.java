/*
 * One page of priced items, with the page number and a next-page flag.
 */
package com.wellebex.netbus.v1.response.price;

import lombok.Data;

import java.util.List;

@Data
public class PriceMedListRes {
    private int currentPage;

    private boolean hasNext;

    private List<PriceMedItemRes> list;
}
