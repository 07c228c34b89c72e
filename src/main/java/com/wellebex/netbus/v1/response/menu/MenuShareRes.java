/*
 * Lombok data holder for the share text, link and images; all fields are Strings.
 */
package com.wellebex.netbus.v1.response.menu;

import lombok.Data;

/**
 * 分享信息：标题、内容、链接、二维码图片地址与logo
 */
@Data
public class MenuShareRes {
	private String shareTitle;
	private String shareContent;
	private String shareUrl;
	/** 二维码图片地址 */
	private String shareCode;
	private String logo;
}
