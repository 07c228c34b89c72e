package com.wellebex.netbus.v1.response.menu;

import lombok.Data;

/**
 * 关于医院：名称、简介、声明、版权与logo
 */
@Data
public class AboutMsgRes {
	/** 医院名称 */
	private String name;
	/** 医院简介 */
	private String cateValue;
	/** 版权信息 */
	private String copyright;
	/** 英文版权信息 */
	private String copyrightEng;
	/** logo 地址 */
	private String fb1;
	/** 声明 */
	private String meno;
}
