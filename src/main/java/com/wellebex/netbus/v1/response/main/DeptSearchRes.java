/*
 * Lombok data holder for one department search hit.
 */
package com.wellebex.netbus.v1.response.main;

import lombok.Data;

/** 搜索到的科室 */
@Data
public class DeptSearchRes {
	/**
	 * A boxed Long, so it is null when unset rather than 0.
	 */
	private Long deptId;
	private String name;
}
