/*
 * Lombok data holder for one specialty search hit; sectId is a nullable Long.
 */
package com.wellebex.netbus.v1.response.main;

import lombok.Data;

/** 搜索到的专科 */
@Data
public class OffSearchRes {
	private Long sectId;
	private String name;
}
