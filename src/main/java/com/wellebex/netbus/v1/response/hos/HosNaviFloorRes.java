/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for one floor's plan
 * data.
 */
package com.wellebex.netbus.v1.response.hos;

import java.util.List;

import lombok.Data;

/**
 * 楼栋的一层: 名称、平面图地址与图上可点击的区域(科室)
 */
@Data
public class HosNaviFloorRes {
	private long floorId;
	private String floorName;
	/**
	 * From this capitalised name Lombok generates getURL and setURL.
	 */
	private String URL;
	private List<HosNaviAreaRes> areaInfo;
}
