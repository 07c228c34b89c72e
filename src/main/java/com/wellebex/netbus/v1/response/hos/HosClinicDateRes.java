package com.wellebex.netbus.v1.response.hos;

import lombok.Data;

/**
 * 可预约日期: 从 now(yyyy-MM-dd) 的次日起 count 天
 */
@Data
public class HosClinicDateRes {
	private int count;
	private String now;
}
