/*
 * Requests the home-screen data: navigation menus, system parameters, the launch-page advert, the
 * region data address and global search. All calls go to one service code with sub codes 100 to
 * 104. Each method builds a BaseJSONObject from its arguments and passes it to the inherited
 * postRest with the reply class. The sys-config and region calls send a local md5 so a reply can
 * carry null data when nothing changed.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.contants.BusinessModuleConstants;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.main.AdvertiseInfoRes;
import com.wellebex.netbus.v1.response.main.AreaConfigRes;
import com.wellebex.netbus.v1.response.main.GlobalSearchV2Res;
import com.wellebex.netbus.v1.response.main.NaviMenuRes;
import com.wellebex.netbus.v1.response.main.SysConfigPageRes;

/**
 * 首页模块的请求：导航菜单、系统参数、启动页广告、省市区数据和全局搜索。
 * 服务号 60010，子号见下。
 */
public class MainRequestManager extends BaseRequestManager {

	/**
	 * The service code comes from BusinessModuleConstants rather than a literal as in the other
	 * managers, so it is changed there.
	 */
	private static final String SERVICE_CODE = BusinessModuleConstants.BUS_60010;
	/** 导航菜单 */
	private static final String SUB_CODE_NAVI_MENU = "100";
	/** 系统参数 */
	private static final String SUB_CODE_SYS_CONFIG = "101";
	/** 启动页广告 */
	private static final String SUB_CODE_ADVERTISE = "102";
	/** 省市区数据 */
	private static final String SUB_CODE_AREA_CONFIG = "103";
	/** 全局搜索 */
	private static final String SUB_CODE_GLOBAL_SEARCH = "104";

	/**
	 * 获取首页导航菜单(列表)
	 *
	 * @param menuCode 上级菜单编码，null 为首页菜单
	 * @param isInterceptMsg 为 true 时失败不提示
	 */
	public static void getNaviMenuRes(Context context, String menuCode, boolean isInterceptMsg,
			IHttpRequestListener<NaviMenuRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("menuCode", menuCode);
		// isInterceptMsg travels inside the request body as a JSON boolean, alongside menuCode.
		param.put("isInterceptMsg", isInterceptMsg);
		postRest(context, SERVICE_CODE, SUB_CODE_NAVI_MENU, param, listener, NaviMenuRes.class);
	}

	/**
	 * 获取系统参数。md5 与服务端一致时 data 为 null，表示参数未变化。
	 *
	 * @param module 只取该模块的参数，null 为全部
	 * @param type 只取该类型的参数，null 为全部
	 * @param paramKey 只取该键的参数，null 为全部
	 * @param md5 本地参数的md5，没有时为 null
	 */
	public static void getSysConfigV2Res(Context context, String module, String type, String paramKey, String md5,
			IHttpRequestListener<SysConfigPageRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("module", module);
		param.put("type", type);
		// The Java name paramKey is sent under the plain key "key".
		param.put("key", paramKey);
		param.put("md5", md5);
		postRest(context, SERVICE_CODE, SUB_CODE_SYS_CONFIG, param, listener, SysConfigPageRes.class);
	}

	/**
	 * 获取启动页广告
	 *
	 * @param version 本地广告的版本，null 为没有
	 * @param isInterceptMsg 为 true 时失败不提示
	 */
	public static void getAdvertiseRes(Context context, String version, boolean isInterceptMsg,
			IHttpRequestListener<AdvertiseInfoRes> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("version", version);
		// As in getNaviMenuRes, isInterceptMsg is part of the body rather than a separate option.
		param.put("isInterceptMsg", isInterceptMsg);
		postRest(context, SERVICE_CODE, SUB_CODE_ADVERTISE, param, listener, AdvertiseInfoRes.class);
	}

	/**
	 * 获取省市区数据的地址，md5 一致时 data 为 null
	 */
	public static void getAreaConfigRes(Context context, String md5, IHttpRequestListener<AreaConfigRes> listener) {
		postRest(context, SERVICE_CODE, SUB_CODE_AREA_CONFIG, param("md5", md5), listener, AreaConfigRes.class);
	}

	/**
	 * 全局搜索
	 *
	 * @param pageNo 页码，从1开始
	 * @param pageSize 每类结果的条数
	 */
	public static void getGlobalSearchV2ResultRes(Context context, String keyWords, int pageNo, int pageSize,
			GlobalSearchType searchType, IHttpRequestListener<GlobalSearchV2Res> listener) {
		BaseJSONObject param = new BaseJSONObject();
		param.put("keyWords", keyWords);
		param.put("pageNo", pageNo);
		param.put("pageSize", pageSize);
		// A null searchType is put as null. Otherwise the constant's name, for example Doc, is the
		// value sent, so renaming a constant changes the request.
		param.put("searchType", searchType == null ? null : searchType.name());
		postRest(context, SERVICE_CODE, SUB_CODE_GLOBAL_SEARCH, param, listener, GlobalSearchV2Res.class);
	}

	/** 全局搜索的范围 */
	public static enum GlobalSearchType {
		/**
		 * These constants are spelled exactly as they are sent, mixed case included.
		 */
		Dept, Doc, Entry, Section
	}

	/** 系统枚举的种类 */
	public static enum SysEnumType {
		/** 就诊人关系 */
		Relation,
		/** 取消挂号原因 */
		CancelReason
	}
}
