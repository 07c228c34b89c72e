package com.wellebex.netbus.v1.contants;

/**
 * 发送请求头常量
 */
public class RequestHeaderContants {

	/** cache */
	public final static String HEADER_KEY_CACHE = "Cache-Control";
	/** nocache */
	public final static String HEADER_VAL_NOCACHE = "no-cache";
	/** accept */
	public final static String HEADER_KEY_ACCEPT = "Accept";
	/** json */
	public final static String HEADER_VAL_ACCEPT = "application/json";
	/** warnsigns */
	public final static String HEADER_KEY_WARNSIGN = "warnsigns";
	/** terminalType */
	public final static String HEADER_KEY_TERMINAL_TYPE = "terminalType";
	/** 1 为android */
	public final static String TERMINAL_TYPE_ANDROID = "1";
	/** accessToken */
	public final static String HEADER_KEY_TOKEN = "accessToken";
	/** areaId */
	public final static String HEADER_KEY_AREAID = "areaId";
	/** resourceId */
	public final static String HEADER_KEY_RESOURCEID = "resourceId";
	/** usId */
	public final static String HEADER_KEY_USERID = "usId";
	/** phoneNo */
	public final static String HEADER_KEY_PHONE = "phoneNo";
	/** location */
	public final static String HEADER_KEY_LOCATION = "location";
	/** unicode */
	public final static String HEADER_KEY_UNICODE = "unicode";
	/** json数据中表示不弹出服务器错误的提示语 */
	public static final String REQUEST_KEY_MSG = "isInterceptMsg";
	/** 是否为未登录时的请求 */
	public static final String REQUEST_KEY_LOGIN = "isAppNativieLogin";
	/** 是否为未启动时的请求 */
	public static final String REQUEST_KEY_BEGIN = "isAppNativeBegin";
}
