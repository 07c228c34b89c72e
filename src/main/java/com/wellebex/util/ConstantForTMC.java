package com.wellebex.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 录音文件用到的常量：文件名的时间格式和应用数据目录名。
 */
public class ConstantForTMC {

	/** 录音文件名前缀的时间格式，如 20261217142501 */
	public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);

	/** 应用数据目录名 */
	public static final String APP_DATA_FOLDER = "wellebex";
}
