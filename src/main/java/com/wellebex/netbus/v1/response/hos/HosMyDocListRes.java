/*
 * One followed doctor: id, name, title, photo, section and specialty, with Lombok accessors.
 */
package com.wellebex.netbus.v1.response.hos;

import lombok.Data;

/**
 * 我关注的医生
 */
@Data
public class HosMyDocListRes {
	private long docId;
	private String docName;
	private String titleShown;
	private String headPhoto;
	private long sectId;
	private String sectName;
	private String goodAt;
}
