/*
 * Navigation details for one hospital area. Latitude and longitude are boxed Doubles and may be
 * null, so check them before placing a marker.
 */
package com.wellebex.netbus.v1.response.hos;

import lombok.Data;

/**
 * 医院(院区)导航信息: 名称、地址、电话、性质、交通(HTML)、坐标(bd09ll)与所在城市、图片地址
 */
@Data
public class HosNaviDetailRes {
	private long hosDistId;
	private String name;
	private String addr;
	private String telNo;
	private String nature;
	private String traffic;
	private Double latitude;
	private Double longitude;
	/** 所在城市, 公交路线按它搜索 */
	private String location;
	/** 图片地址 */
	private String picId;
}
