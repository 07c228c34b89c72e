/*
 * Lombok data holder for one department row, carrying the name of the hospital it belongs to.
 */
package com.wellebex.netbus.v1.response.hos;

import lombok.Data;

/**
 * 科室
 */
@Data
public class HosOffListRes {
	private long sectId;
	private String name;
	private String hosName;
}
