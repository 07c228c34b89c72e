package com.wellebex.netbus.v1.response.checkreservation;

/**
 * 套餐排班项（套餐排班列表的元素）
 *
 */
public class CheckReservationSchedulingItemRes {

}
