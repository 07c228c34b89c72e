/*
 * One page of price categories, with the page number and a next-page flag.
 */
package com.wellebex.netbus.v1.response.price;

import lombok.Data;

import java.util.List;

@Data
public class PriceListRes {
    private int currentPage;

    private boolean hasNext;

    private List<PriceItemRes> list;
}
