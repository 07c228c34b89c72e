/*
 * A title code and its display name, with Lombok accessors.
 */
package com.wellebex.netbus.v1.response.hos;

import lombok.Data;

/**
 * 医生职称
 */
@Data
public class HosDoctorTitleRes {
	private String titleCode;
	private String titleName;
}
