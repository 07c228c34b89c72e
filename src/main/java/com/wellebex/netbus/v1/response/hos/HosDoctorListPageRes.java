/*
 * One page of doctors plus a total count, with Lombok accessors.
 */
package com.wellebex.netbus.v1.response.hos;

import java.util.List;

import lombok.Data;

/**
 * 科室医生列表的一页
 */
@Data
public class HosDoctorListPageRes {
	private List<HosDoctorListPageDocRes> list;
	private int total;
}
