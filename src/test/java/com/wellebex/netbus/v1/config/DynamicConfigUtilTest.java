/*
 * Saves config rows into the app database as the splash stores them, then reads them back through
 * DynamicConfigUtil. Values are looked up by module, type and key. Boolean flags come from type
 * "1" rows, and enum lists are parsed from a JSON object held in a value.
 */
package com.wellebex.netbus.v1.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.wellebex.core.app.Ioc;
import com.wellebex.netbus.v1.config.db.SysConfigDB;
import com.wellebex.netbus.v1.config.db.SysEnumDB;
import com.wellebex.netbus.v1.request.MainRequestManager;
import com.wellebex.netbus.v1.response.main.SysConfigRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DynamicConfigUtilTest {

	/**
	 * Builds one config row. SysConfigDB.parseData turns a list of these into database entities.
	 */
	private static SysConfigRes config(String module, String type, String key, String value) {
		SysConfigRes res = new SysConfigRes();
		res.setModule(module);
		res.setType(type);
		res.setKey(key);
		res.setValue(value);
		return res;
	}

	/** Rows stored as the splash stores them are found by module, type and key; enums come from their config. */
	@Test
	public void readsTheConfigCachedAtSplash() {
		Ioc.getIoc().getDb().saveAll(SysConfigDB.parseData(Arrays.asList(
				config("register", "3", "reminderBeforePay", "请在15分钟内完成支付"),
				config("patient", "3", "reminderBeforePay", "就诊人提示"),
				config("register", "1", "isPreQuerStu", "1"),
				config("patient", "2", "Relation", "{\"1\":\"本人\",\"2\":\"父母\"}"))));

		assertEquals("请在15分钟内完成支付", DynamicConfigUtil.getSysConfig("register", "3", "reminderBeforePay"));
		// The same module and key under type "2" has no row, so the lookup gives null. The patient
		// row with the same type and key shows that module is part of the match.
		assertNull(DynamicConfigUtil.getSysConfig("register", "2", "reminderBeforePay"));
		// The isPreQuerStu row holds "1" and reads as true. isPreRegStu has no row and comes back
		// false.
		assertEquals(true, DynamicConfigUtil.getCommodCfgVo().isPreQuerStu());
		assertFalse(DynamicConfigUtil.getCommodCfgVo().isPreRegStu());
		// The Relation value's JSON object becomes one enum entry per key, in order 1 then 2, so
		// index 1 is key "2".
		List<SysEnumDB> relations = DynamicConfigUtil.getSysEnumConfig(MainRequestManager.SysEnumType.Relation);
		assertEquals(2, relations.size());
		assertEquals("2", relations.get(1).getKey());
		assertEquals("父母", relations.get(1).getValue());
	}
}
