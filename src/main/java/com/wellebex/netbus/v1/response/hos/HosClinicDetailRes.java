/*
 * A department id and name plus a registration count, with Lombok accessors.
 */
package com.wellebex.netbus.v1.response.hos;

import lombok.Data;

/**
 * 门诊详情
 */
@Data
public class HosClinicDetailRes {
	private long deptId;
	private String deptName;
	/** 挂号数 */
	private int regCount;
}
