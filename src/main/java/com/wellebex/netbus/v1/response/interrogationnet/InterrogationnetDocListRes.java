/*
 * Lombok data holder for one online-consultation doctor as shown in a list row.
 */
package com.wellebex.netbus.v1.response.interrogationnet;

import lombok.Data;

/**
 * 在线问诊医生
 */
@Data
public class InterrogationnetDocListRes {
	private long docId;
	private String doctorName;
	private String doctorTitle;
	private String hosDepaName;
	private String hospitalName;
	private String picAddr;
	private String specialtyDesc;
	/**
	 * A primitive int, so an absent count reads as 0.
	 */
	private int visitCount;
}
