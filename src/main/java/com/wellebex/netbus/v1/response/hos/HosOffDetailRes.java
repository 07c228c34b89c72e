/*
 * Lombok data holder for one department's introduction, with generated accessors and value
 * equality.
 */
package com.wellebex.netbus.v1.response.hos;

import lombok.Data;

/**
 * 科室介绍; sectSummary 为 HTML
 */
@Data
public class HosOffDetailRes {
	private long sectId;
	private String sectName;
	private String sectPicId;
	/**
	 * The HTML arrives as plain text; it must be rendered as HTML to display properly.
	 */
	private String sectSummary;
}
