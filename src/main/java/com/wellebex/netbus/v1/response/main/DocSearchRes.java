/*
 * Lombok data holder for one doctor search hit, with title, specialty section and expertise.
 */
package com.wellebex.netbus.v1.response.main;

import lombok.Data;

/** 搜索到的医生 */
@Data
public class DocSearchRes {
	private Long docId;
	private String name;
	private String titleShown;
	private String sectName;
	private String goodAt;
}
