/*
 * Lombok data holder for the address of the appointment-notice web page.
 */
package com.wellebex.netbus.v1.response.system;

import lombok.Data;

/**
 * 预约须知; cateValue 为须知网页地址
 */
@Data
public class AppointNoticeRes {
	private String cateValue;
}
