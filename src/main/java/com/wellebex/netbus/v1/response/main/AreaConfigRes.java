package com.wellebex.netbus.v1.response.main;

import lombok.Data;

/**
 * 省市区数据：url 指向数据文件，md5 用于判断是否有更新
 */
@Data
public class AreaConfigRes {

	/** 数据文件地址 */
	private String url;

	/** 数据的md5 */
	private String md5;
}
