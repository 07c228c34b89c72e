/*
 * One page of schedule entries plus a total, with Lombok accessors.
 */
package com.wellebex.netbus.v1.response.hos;

import java.util.List;

import lombok.Data;

/**
 * 科室排班列表的一页
 */
@Data
public class HosGeneralSchListPageRes {
	private List<HosGeneralSchListRes> list;
	private int total;
}
