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
	/** 导航模块编码：医院介绍 */
	public static final String APPCODE_NORMAL_NAVI_HOSINTRO = "HOSINTRO";
	/** 导航模块编码：就诊卡充值 */
	public static final String APPCODE_NORMAL_NAVI_RECHARGE = "RECHARGE";
	/** 导航模块编码：排队叫号 */
	public static final String APPCODE_NORMAL_NAVI_QUEUE = "QUEUE";
	/** 导航模块编码：住院账单 */
	public static final String APPCODE_NORMAL_NAVI_FEE = "FEE";
	/** 导航模块编码：报告查询 */
	public static final String APPCODE_NORMAL_NAVI_REPORT = "REPORT";
	/** 导航模块编码：智能导诊 */
	public static final String APPCODE_NORMAL_NAVI_IGUIDE = "IGUIDE";
	/** 导航模块编码：医院导航 */
	public static final String APPCODE_NORMAL_NAVI_HOSNAVI = "HOSNAVI";
	/** 导航模块编码：预产期 */
	public static final String APPCODE_NORMAL_NAVI_GRAVIDA = "GRAVIDA";
}
