/*
 * Reads system parameters and enumerations from the local database reached through Ioc. Parameter
 * lookups take the first matching SysConfigDB row and return its value or null. A switch is on
 * only when its value is exactly "1". Enumerations are the SysEnumDB rows whose module equals the
 * enum constant's name. When there are none, the parameter of the same name is parsed as a JSON
 * object of key to name. getCommodCfgVo folds two register switches into one value object.
 */
package com.wellebex.netbus.v1.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.netbus.v1.config.db.SysConfigDB;
import com.wellebex.netbus.v1.config.db.SysEnumDB;
import com.wellebex.netbus.v1.request.MainRequestManager;
import com.wellebex.netbus.v1.response.config.CommodCfgVo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>类描述：</b>动态配置：读取启动页缓存到本地库的系统参数(SysConfigDB)与系统枚举(SysEnumDB)<br>
 */
public class DynamicConfigUtil {

	/** 启动页广告图片地址的参数键 */
	public static final String KEY_SPLAHADVERTISEADDRESS = "splashAdvertiseAddress";

	/**
	 * <b>功能描述：</b>按 模块/类型/键 取参数值，没有时为 null<br>
	 * 
	 * @param module
	 *            模块，如 "register"
	 * @param type
	 *            类型："1" 开关，"2" 参数，"3" 提示语
	 * @param key
	 *            参数键
	 */
	public static String getSysConfig(String module, String type, String key) {
		SysConfigDB config = Ioc.getIoc().getDb()
				.findFirst(Selector.from(SysConfigDB.class).where("module", "=", module).and("type", "=", type).and("key", "=", key));
		return config == null ? null : config.getValue();
	}

	/**
	 * <b>功能描述：</b>只按键取参数值，没有时为 null<br>
	 */
	public static String getSysConfig(String key) {
		// Without module and type, any row with this key may be returned when several modules
		// share the key.
		SysConfigDB config = Ioc.getIoc().getDb().findFirst(Selector.from(SysConfigDB.class).where("key", "=", key));
		return config == null ? null : config.getValue();
	}

	/**
	 * <b>功能描述：</b>开关参数：值为 "1" 时为开<br>
	 */
	public static boolean getBoolConfig(String module, String type, String key) {
		// Values such as "true", "yes" or "01" all count as off, and so does a missing row.
		return "1".equals(getSysConfig(module, type, key));
	}

	/**
	 * <b>功能描述：</b>系统枚举。本地库没有时由同名参数(值为 键:名称 的JSON对象)生成<br>
	 * 
	 * @param type
	 *            枚举种类，其名称即 SysEnumDB 的 module
	 */
	public static List<SysEnumDB> getSysEnumConfig(MainRequestManager.SysEnumType type) {
		String module = type.name();
		List<SysEnumDB> enums = Ioc.getIoc().getDb().findAll(Selector.from(SysEnumDB.class).where("module", "=", module));
		if (enums == null || enums.isEmpty()) {
			String json = getSysConfig(module);
			if (json != null) {
				// LinkedHashMap keeps the JSON key order, so {"1":"A","2":"B"} yields entries in
				// that order. A malformed parameter makes parseObject throw out of this method.
				Map<String, String> map = JSON.parseObject(json, new TypeReference<LinkedHashMap<String, String>>() {
				});
				enums = SysEnumDB.parseMap(map, module);
			}
		}
		// This may be null or empty when there are neither rows nor a matching parameter.
		return enums;
	}

	/**
	 * <b>功能描述：</b>初诊预检的控制参数(register 开关 isPreQuerStu、isPreRegStu)<br>
	 */
	public static CommodCfgVo getCommodCfgVo() {
		CommodCfgVo vo = new CommodCfgVo();
		// Both switches are looked up under module "register" and type "1".
		vo.setPreQuerStu(getBoolConfig("register", "1", "isPreQuerStu"));
		vo.setPreRegStu(getBoolConfig("register", "1", "isPreRegStu"));
		return vo;
	}
}
