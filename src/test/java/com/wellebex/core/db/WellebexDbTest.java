/*
 * Exercises WellebexDb through the instance the app builds at start, saving entity objects and
 * finding them with Selector queries. Columns come from fields: the @Id int is the local key
 * filled in on save, private fields of a superclass are columns too, and transient fields are not
 * stored. The tests cover ordering, limits, deleting by list and by class, replacing a saved row,
 * id allocation after deletes, value types that round-trip, and operator checking in where.
 */
package com.wellebex.core.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.wellebex.core.app.Ioc;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.core.db.annotation.Id;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.netbus.v1.config.db.DynamicConfigTimeDB;
import com.wellebex.netbus.v1.config.db.SysEnumDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 本地数据库: 经应用启动时设置的 Ioc.getDb() 存取
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class WellebexDbTest {

	/** 父类的私有成员也是列 */
	public static class Base {
		/**
		 * Has no annotation, yet it is stored as column name and matched in the query below.
		 */
		private String name;
	}

	public enum Kind { A, B }

	public static class Row extends Base {
		/**
		 * Key column; save fills it in on the object.
		 */
		@Id
		private int localId;
		private long count;
		private boolean flag;
		private Boolean nullFlag;
		private double price;
		private Date date;
		private Kind kind;
		private byte[] bytes;
		private List<String> tags;
		/**
		 * Being transient, this field is not stored and reads back as null.
		 */
		private transient String skipped;
	}

	@Test
	public void savedRowsAreFoundBySelectorAndDeleted() {
		WellebexDb db = Ioc.getIoc().getDb();
		db.saveAll(Arrays.asList(new SysEnumDB("1", "男", "sex"), new SysEnumDB("2", "女", "sex"),
				new SysEnumDB("0", "未知", "sex"), new SysEnumDB("1", "本人", "relation")));

		// The three sex rows get ascending ids in save order. Descending by localId with limit 2
		// returns the third row, then the second.
		List<SysEnumDB> sex = db.findAll(Selector.from(SysEnumDB.class).select("*").where("module", "=", "sex")
				.orderBy("localId", true).limit(2));
		assertEquals(2, sex.size());
		assertEquals("未知", sex.get(0).getValue());
		assertEquals("女", sex.get(1).getValue());
		assertTrue(sex.get(0).getLocalId() > sex.get(1).getLocalId());

		SysEnumDB self = db.findFirst(Selector.from(SysEnumDB.class).where("module", "=", "relation").and("key", "=", "1"));
		assertEquals("本人", self.getValue());

		// Deleting by list removes only those two rows; ascending order then puts the first saved
		// row first.
		db.deleteAll(sex);
		List<SysEnumDB> left = db.findAll(Selector.from(SysEnumDB.class).orderBy("localId"));
		assertEquals(2, left.size());
		assertEquals("男", left.get(0).getValue());

		// Deleting by class empties the table, so findFirst returns null.
		db.deleteAll(SysEnumDB.class);
		assertNull(db.findFirst(Selector.from(SysEnumDB.class)));
	}

	@Test
	public void saveWithIdReplacesTheRowAndNewRowsGetNewIds() {
		WellebexDb db = Ioc.getIoc().getDb();
		DynamicConfigTimeDB first = new DynamicConfigTimeDB();
		first.setKey("naviMenu");
		first.setTime(1700000000123L);
		db.save(first);
		DynamicConfigTimeDB second = new DynamicConfigTimeDB();
		second.setKey("sysConfig");
		db.save(second);
		assertNotEquals(0, first.getLocalId());
		assertNotEquals(first.getLocalId(), second.getLocalId());

		first.setTime(1800000000456L);
		// Saving an object whose localId is already set replaces that row instead of adding a new
		// one.
		db.save(first);
		List<DynamicConfigTimeDB> rows = db.findAll(Selector.from(DynamicConfigTimeDB.class).where("key", "=", "naviMenu"));
		assertEquals(1, rows.size());
		assertEquals(first.getLocalId(), rows.get(0).getLocalId());
		assertEquals(1800000000456L, rows.get(0).getTime());

		// 删除后新存的行不复用旧id
		int oldId = second.getLocalId();
		db.deleteAll(Arrays.asList(second));
		DynamicConfigTimeDB third = new DynamicConfigTimeDB();
		db.save(third);
		// second held the largest id so far, so third must get a larger one even though second's
		// row is gone.
		assertTrue(third.getLocalId() > oldId);
	}

	@Test
	public void valuesRoundTripAndAreBoundAsParameters() {
		WellebexDb db = Ioc.getIoc().getDb();
		Row row = new Row();
		((Base) row).name = "O'Brien \"x\"";
		// Long.MAX_VALUE checks that a long is stored without loss.
		row.count = Long.MAX_VALUE;
		row.flag = true;
		row.price = 12.5;
		row.date = new Date(1700000000123L);
		row.kind = Kind.B;
		row.bytes = new byte[] { 0, 1, -1 };
		row.tags = Arrays.asList("a", "b");
		row.skipped = "not stored";
		db.save(row);

		// Comparing with null must match the row whose nullFlag was never set.
		Row found = db.findFirst(Selector.from(Row.class).where("name", "=", "O'Brien \"x\"").and("flag", "=", true)
				.and("nullFlag", "=", null));
		assertEquals(row.localId, found.localId);
		assertEquals(Long.MAX_VALUE, found.count);
		assertTrue(found.flag);
		assertNull(found.nullFlag);
		assertEquals(12.5, found.price, 0);
		assertEquals(row.date, found.date);
		assertEquals(Kind.B, found.kind);
		assertArrayEquals(row.bytes, found.bytes);
		assertEquals(row.tags, found.tags);
		assertNull(found.skipped);

		try {
			// The operator argument carries extra SQL; where accepts it only as a known operator
			// and throws IllegalArgumentException otherwise.
			Selector.from(Row.class).where("name", "= '' OR 1=1 --", "x");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
