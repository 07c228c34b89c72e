/*
 * Carries the reservation id returned when a check-up package reservation is confirmed, as a bare
 * one-field holder.
 */
package com.wellebex.netbus.v1.response.checkreservation;

/**
 * 预约体检套餐确认
 *
 */
public class CheckReservationConfirmRes {
    /**
     * 预约id
     */
    private Long regId;

    public CheckReservationConfirmRes() {
        super();
    }

    /**
     * @return 预约id
     */
    public Long getRegId() {
        return regId;
    }

    /**
     * @param regId 预约id
     */
    public void setRegId(Long regId) {
        this.regId = regId;
    }
}
