package com.wellebex.main.v1.constants;

/**
 * 首页模块的常量
 */
public class Constant_Main {

	/** 已下载的启动页广告的版本 */
	public static final String PREFERENCES_ADVERTISE_VERSION = "wellebexAdvertiseVersion";

	/** 导航模块编码：挂号 */
	public static final String APPCODE_NORMAL_NAVI_REGISTER = "REGISTER";
	/** 导航模块编码：办卡 */
	public static final String APPCODE_NORMAL_NAVI_REGCARD = "REGCARD";
	/** 导航模块编码：缴费 */
	public static final String APPCODE_NORMAL_NAVI_PAYMENTS = "PAYMENTS";
	/** 导航模块编码：查询预约 */
	public static final String APPCODE_NORMAL_NAVI_FINDORDER = "FINDORDER";
	/** 导航模块编码：常用预约 */
	public static final String APPCODE_NORMAL_NAVI_COMMONLYORDER = "COMMONLYORDER";
	/** 导航模块编码：协商服务 */
	public static final String APPCODE_NORMAL_NAVI_XSFW = "XSFW";
}
