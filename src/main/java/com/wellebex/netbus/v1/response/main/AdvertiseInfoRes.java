package com.wellebex.netbus.v1.response.main;

import lombok.Data;

/**
 * 启动页广告
 */
@Data
public class AdvertiseInfoRes {

	/** 广告图片地址 */
	private String image;

	/** 广告版本 */
	private String version;
}
