/*
 * Lombok data holder locating a department inside the hospital, down to a point on the floor-plan
 * image.
 */
package com.wellebex.netbus.v1.response.hos;

import lombok.Data;

/**
 * 院内位置(科室): 名称、所在楼栋楼层, 楼层平面图地址与图上的位置点 "x,y"(图片像素)
 */
@Data
public class HosOffLocRes {
	private long locationId;
	private String locationName;
	private String locationAddr;
	private String picUrl;
	/**
	 * The point is kept as text, so it must be split and parsed before it can be drawn on the
	 * plan.
	 */
	private String pointValue;
}
