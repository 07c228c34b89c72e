package com.wellebex.netbus.v1.response.main;

import lombok.Data;

/**
 * 首页导航菜单的一项。
 * linkType "0"：打开 link 指向的网页；"1"：按 appCode 打开本地模块。
 */
@Data
public class NaviMenuRes {

	/** 模块编码 */
	private String appCode;

	/** 菜单名称 */
	private String title;

	/** 图标地址 */
	private String img;

	/** 链接类型 */
	private String linkType;

	/** 网页链接 */
	private String link;
}
