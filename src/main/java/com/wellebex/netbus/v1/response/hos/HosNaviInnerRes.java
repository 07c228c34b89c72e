/*
 * Lombok data holder for the campus map and its clickable building areas.
 */
package com.wellebex.netbus.v1.response.hos;

import java.util.List;

import lombok.Data;

/**
 * 院区导航图: 图片地址与图上可点击的区域(楼栋)
 */
@Data
public class HosNaviInnerRes {
	/**
	 * From this field Lombok generates getURL and setURL.
	 */
	private String URL;
	private List<HosNaviAreaRes> areaInfo;
}
