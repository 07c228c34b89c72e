package com.wellebex.netbus.v1.response.checkreservation;

import java.util.List;

/**
 * 套餐排班列表
 *
 */
public class CheckReservationSchedulingListRes {

    private List<Long> itemIds;

    private List<CheckReservationSchedulingItemRes> schs;


    public CheckReservationSchedulingListRes() {
        super();
    }

    /**
     * @return the itemIds
     */
    public List<Long> getItemIds() {
        return itemIds;
    }

    /**
     * @param itemIds the itemIds to set
     */
    public void setItemIds(List<Long> itemIds) {
        this.itemIds = itemIds;
    }

    /**
     * @return the schs
     */
    public List<CheckReservationSchedulingItemRes> getSchs() {
        return schs;
    }

    /**
     * @param schs the schs to set
     */
    public void setSchs(List<CheckReservationSchedulingItemRes> schs) {
        this.schs = schs;
    }
}
