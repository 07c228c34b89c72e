package com.wellebex.netbus.v1.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.wellebex.abs.manager.ServerManager;
import com.wellebex.netbus.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * Holds the server prefixes and business URLs in static fields. They stay null until initServer
 * runs, and the getters turn null into an empty string.
 */
public class WellebexServerManager extends ServerManager {
	private static String TAG = WellebexServerManager.class.getSimpleName();
	/** 医院编码*/
	private static String wellebexHosId = null;	
	/** 访问实例 Id*/
	private static long wellebexAreaId;
	
	/** restful url 前缀 */	
	private static String wellebexRestServer;
	/** udb 业务访问域名 前缀 */
	private static String wellebexUdbServer;
	/** push 业务中心访问域名 前缀 */	
	private static String wellebexPushServer;
	/** 支付业务访问域名 前缀 */
	private static String wellebexPayServer;	
	/** 视频 url 前缀 */
	private static String wellebexAnychatServer;
	
	/**  udb 认证 url */
	private static String wellebexUdbAuthUrl;
	/**  udb 业务 url */
	private static String wellebexUdbUrl;
	/** hal 业务 url */
	private static String wellebexRestUrl;
	
	
	public WellebexServerManager() {

	}

	@Override
	public void initServer(Context context) {
		// Both steps share one try. If the area id cannot be read, no URL is parsed and every
		// getter returns an empty string.
		try {
			/** 加载配置文件 */
			loadServerConfig(context);

			/** 解析真实域名 */
			parserServerConfig(context);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * <b>功能描述：</b>加载配置文件<br>
	 * 
	 * @param context
	 *            上下文
	 */
	private void loadServerConfig(Context context) throws Exception {
		WellebexServerManager.wellebexAreaId = context.getResources().getInteger(R.integer.wellebex_app_areaid);
	}

	/**
	 * <b>功能描述：</b>解析配置文件的真实域名<br>
	 * 
	 * @param context
	 *            上下文
	 */
	private void parserServerConfig(Context context) throws Exception {
		// Read once here. setWellebexHosId can overwrite it later, but that does not change the
		// URLs already resolved. In debug mode a saved hospital id (DebugConfig) comes first.
		wellebexHosId = getServerConfig(context, "wellebex_app_hosid");

		wellebexUdbAuthUrl = getServerConfig(context, "UdbAuthUrl");
		wellebexUdbUrl = getServerConfig(context, "UdbUrl");
		wellebexRestUrl = getServerConfig(context, "RestUrl");

		wellebexUdbServer = getServerConfig(context, "UdbServer");
		wellebexRestServer = getServerConfig(context, "HalServer");
		wellebexPushServer = getServerConfig(context, "PushServer");
		wellebexPayServer = getServerConfig(context, "PayServer");
		wellebexAnychatServer = getServerConfig(context, "MeetingServer");
	}

	/**
	 * <b>功能描述：</b>根据key获取服务器地址配置<br>
	 * 
	 * @param context
	 *            上下文
	 */
	private String getServerConfig(Context context, String key) {
		String serverUrl = null;
		try {
			// The hosts XML is parsed again for every key. A listed hospital id takes the value
			// from the string resource with the same name. Otherwise the value comes from the
			// "ServerContext" preferences; a key not saved there falls back to the resource.
			if (isDebugServer(context) && getServerSharedPreferences(context).contains(key)) {
				serverUrl = getServerSharedPreferences(context).getString(key, null);
			} else {
				// A missing resource name gives identifier 0. getText then throws, and the
				// exception is caught, so the result is null.
				serverUrl = (String) context.getText(context.getResources().getIdentifier(key, "string", context.getPackageName()));
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return serverUrl;
	}

	/**
	 * <b>功能描述：</b>解析XML文件，并判断是否启用SharedPreferences参数<br>
	 */
	private boolean isDebugServer(Context context) {
		String wellebexHosId = context.getText(R.string.wellebex_app_hosid).toString();
		// Defaults to true: a hospital id that is not listed, or any parse error, selects the
		// preferences. So does the debug switch (DebugConfig) saved in them.
		boolean isDebugServer = true;
		if (wellebexHosId != null && !context.getSharedPreferences("ServerContext", Context.MODE_PRIVATE).getBoolean("isDebugServer", false)) {
			try {
				XmlResourceParser xmlParser = context.getResources().getXml(R.xml.wellebex_hos_servers);
				int eventType = xmlParser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						String nodeName = xmlParser.getName();
						if ("host".equals(nodeName)) {
							String attrId = xmlParser.getAttributeValue(null, "id");
							if (wellebexHosId.equals(attrId)) {
								isDebugServer = false;
								// This break leaves only the switch, so parsing continues to
								// END_DOCUMENT. The flag can only go from true to false.
								break;
							}
						}
						break;
					default:
						break;
					}
					eventType = xmlParser.next();
				}
				xmlParser.close();
			} catch (Exception ex) {
				Log.e(TAG, ex.getMessage());
			}
		}
		return isDebugServer;
	}

	/**
	 * <b>功能描述：</b>获取SharedPreferences<br>
	 */
	private SharedPreferences getServerSharedPreferences(Context context) throws Exception {
		return context.getSharedPreferences("ServerContext", Context.MODE_PRIVATE);
	}

	/**
	 * <b>功能描述：</b>获取医院ID<br>
	 */
	public static String getWellebexHosId() {
		return wellebexHosId == null ? "" : wellebexHosId;
	}

	/**
	 * <b>功能描述：</b>设置医院ID<br>
	 * 
	 * @param hosId
	 *            医院ID
	 */
	public static void setWellebexHosId(String hosId) {
		wellebexHosId = hosId;
	}

	/**
	 * <b>功能描述：</b>获取访问实例ID<br>
	 */
	public static long getWellebexAreaId() {
		return wellebexAreaId;
	}

	/**
	 * <b>功能描述：</b>获取Restful URL服务器前缀<br>
	 */
	public static String getWellebexRestServer() {
		return wellebexRestServer == null ? "" : wellebexRestServer;
	}

	/**
	 * <b>功能描述：</b>获取UDB URL服务器前缀<br>
	 */
	public static String getWellebexUdbServer() {
		return wellebexUdbServer == null ? "" : wellebexUdbServer;
	}

	/**
	 * <b>功能描述：</b>获取Push URL服务器前缀<br>
	 */
	public static String getWellebexPushServer() {
		return wellebexPushServer == null ? "" : wellebexPushServer;
	}

	/**
	 * <b>功能描述：</b>获取支付URL服务器前缀<br>
	 */
	public static String getWellebexPayServer() {
		return wellebexPayServer == null ? "" : wellebexPayServer;
	}

	/**
	 * <b>功能描述：</b>获取视频URL服务器前缀<br>
	 */
	public static String getWellebexAnychatServer() {
		return wellebexAnychatServer == null ? "" : wellebexAnychatServer;
	}

	/**
	 * <b>功能描述：</b>获取UDB认证服务器URL<br>
	 */
	public static String getWellebexUdbAuthUrl() {
		return getFormattedUrl(wellebexUdbServer, wellebexUdbAuthUrl);
	}

	/**
	 * <b>功能描述：</b>获取UDB业务服务器URL<br>
	 */
	public static String getWellebexUdbBusUrl() {
		return getFormattedUrl(wellebexUdbServer, wellebexUdbUrl);
	}

	/**
	 * <b>功能描述：</b>获取HAL业务服务器URL<br>
	 */
	public static String getWellebexRestBusUrl() {
		return getFormattedUrl(wellebexRestServer, wellebexRestUrl);
	}

	/**
	 * <b>功能描述：</b>获取支付业务服务器URL<br>
	 */
	public static String getWellebexPayBusUrl() {
		return getFormattedUrl(wellebexPayServer, wellebexRestUrl);
	}

	/**
	 * <b>功能描述：</b>获取格式化后的URL<br>
	 * 
	 * @param server
	 *            服务器前缀
	 * @param busUrl
	 *            URL后缀
	 */
	private static String getFormattedUrl(String server, String busUrl) {
		if (server != null && busUrl != null) {
			StringBuffer strb = new StringBuffer(server);
			strb.append(busUrl);
			return strb.toString();
		}
		return "";
	}
}
