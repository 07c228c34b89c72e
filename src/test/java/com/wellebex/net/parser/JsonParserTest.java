/*
 * Drives the JSON parser on a response already marked successful and checks how the server
 * envelope maps onto the entity. The envelope fields are kind, msg, nowTime and data. An object
 * data becomes one bean and an array becomes a list. A non-zero kind turns the status to failure,
 * and non-JSON text succeeds only when no bean class is requested.
 */
package com.wellebex.net.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.wellebex.net.param.RequestEntity;
import com.wellebex.net.param.ResponseEntity;
import com.wellebex.net.param.ResponseEntity.ResponseStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {
	/**
	 * Target bean: the data keys name and age fill it through these setters.
	 */
	public static class Doctor {
		private String name;
		private int age;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getAge() {
			return age;
		}

		public void setAge(int age) {
			this.age = age;
		}
	}

	private final JsonParser parser = JsonParser.getInstace(RuntimeEnvironment.getApplication());

	/**
	 * Builds a success response holding the text and a request naming the bean class (or null). It
	 * runs the parser with a null third argument and returns the same entity, which the parser
	 * fills in place.
	 */
	private ResponseEntity parse(String text, Class<?> bean) {
		ResponseEntity res = new ResponseEntity();
		res.setNetStatus(ResponseStatus.RES_SUCCESS);
		res.setResponseString(text);
		RequestEntity req = new RequestEntity();
		req.setClassBean(bean);
		parser.parserJson(res, req, null);
		return res;
	}

	@Test
	public void objectDataBecomesTheBeanWithMsgAndNowTime() {
		// An object data maps to a single Doctor, and msg and nowTime are copied onto the entity
		// alongside kind.
		ResponseEntity res = parse("{\"kind\":\"0\",\"msg\":\"成功\",\"nowTime\":\"2026-12-17 10:00:00\","
				+ "\"data\":{\"name\":\"张医生\",\"age\":45}}", Doctor.class);
		assertEquals(ResponseStatus.RES_SUCCESS, res.getNetStatus());
		assertEquals("0", res.getKind());
		assertEquals("成功", res.getMessage());
		assertEquals("2026-12-17 10:00:00", res.getNowTime());
		assertEquals("张医生", ((Doctor) res.getResult()).getName());
		assertEquals(45, ((Doctor) res.getResult()).getAge());
	}

	@Test
	public void arrayDataBecomesAListOfBeans() {
		// An array data gives a List in source order, so index 1 holds the second element.
		ResponseEntity res = parse("{\"kind\":\"0\",\"data\":[{\"name\":\"甲\"},{\"name\":\"乙\"}]}", Doctor.class);
		List<?> list = (List<?>) res.getResult();
		assertEquals(2, list.size());
		assertEquals("乙", ((Doctor) list.get(1)).getName());
	}

	@Test
	public void anErrorKindFailsWithTheServerMessage() {
		// Kind 3007 is non-zero, so the status becomes RES_FAIL even though transport succeeded.
		// The server's msg is kept, and null data leaves the result null.
		ResponseEntity res = parse("{\"kind\":\"3007\",\"msg\":\"登录已失效\",\"data\":null}", Doctor.class);
		assertEquals(ResponseStatus.RES_FAIL, res.getNetStatus());
		assertEquals("3007", res.getKind());
		assertEquals("登录已失效", res.getMessage());
		assertNull(res.getResult());
	}

	@Test
	public void plainTextSucceedsOnlyWhenNoBeanIsAsked() {
		// Without a bean class, non-JSON text counts as success with kind "0" and the raw string
		// kept. With a bean class, the same text fails with kind "-1".
		ResponseEntity page = parse("<html>页面</html>", null);
		assertEquals(ResponseStatus.RES_SUCCESS, page.getNetStatus());
		assertEquals("0", page.getKind());
		assertEquals("<html>页面</html>", page.getResponseString());

		ResponseEntity bad = parse("<html>页面</html>", Doctor.class);
		assertEquals(ResponseStatus.RES_FAIL, bad.getNetStatus());
		assertEquals("-1", bad.getKind());
	}
}
