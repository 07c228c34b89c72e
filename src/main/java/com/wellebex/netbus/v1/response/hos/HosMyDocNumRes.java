/*
 * Holds a single count in num, with Lombok accessors.
 */
package com.wellebex.netbus.v1.response.hos;

import lombok.Data;

/**
 * 我关注的医生数
 */
@Data
public class HosMyDocNumRes {
	private int num;
}
