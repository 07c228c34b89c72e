/*
 * One doctor in a paged list: id, name, photo, title, section and specialty.
 */
package com.wellebex.netbus.v1.response.hos;

import lombok.Data;

/**
 * 科室医生列表中的医生
 */
@Data
public class HosDoctorListPageDocRes {
	private long docId;
	private String name;
	private String headPhoto;
	private String titleShown;
	private long sectId;
	private String sectName;
	private String goodAt;
}
