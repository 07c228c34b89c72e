package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static stubserver.HospitalServer.array;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for the hospital's home-page services (hal/rest 60010, as MainRequestManager calls them),
 * seeded from stubs/server/data/main.json:
 * <pre>
 *   100 navigation menu        {menuCode}            -> [{appCode, title, img, linkType, link}]
 *   101 system config          {module, type, key, md5} -> {commonParamVos: [{module, type, key, value}], md5Key},
 *                                                       or null when the md5 equals the current one
 *   102 splash advert          {version}             -> {image, version}; hal/img/splash/ad is that image
 *   103 area data address      {md5}                 -> {url, md5}, or null when the md5 equals the current one
 *   105 area data file (GET)                         -> plain text, a line "areaId|parentId|name|spell" per
 *                                                       area of the seed's "areas"
 *   104 global search          {keyWords, pageNo, pageSize, searchType Entry|Doc|Dept|Section}
 *                              -> {doctor, dept, section: {list, total}}, over the doctors, clinics and
 *                                 sections of stubs/server/data/hos.json whose name (or a doctor's
 *                                 speciality) contains the key words
 * </pre>
 */
public class MainEndpoints {
	static final String SVC = "60010";

	private final JSONArray naviMenu;
	private final JSONArray sysConfig;
	private final JSONObject advertise;
	private final JSONObject areaConfig;
	private final JSONObject hos;
	private final JSONArray areas;

	MainEndpoints(HospitalServer server) {
		JSONObject seed = server.seed("main");
		naviMenu = seed.containsKey("naviMenu") ? seed.getJSONArray("naviMenu") : new JSONArray();
		sysConfig = seed.containsKey("sysConfig") ? seed.getJSONArray("sysConfig") : new JSONArray();
		advertise = seed.getJSONObject("advertise");
		areaConfig = seed.getJSONObject("areaConfig");
		hos = server.seed("hos");
		areas = seed.containsKey("areas") ? seed.getJSONArray("areas") : new JSONArray();
		server.on("hal/rest", SVC, "100", this::naviMenu);
		server.on("hal/rest", SVC, "101", this::sysConfig);
		server.on("hal/rest", SVC, "102", call -> advertise);
		server.on("hal/rest", SVC, "103", this::areaConfig);
		server.on("hal/rest", SVC, "104", this::globalSearch);
		server.on("hal/rest", SVC, "105", call -> areaFile());
		server.on("hal/img", "splash", "ad", call -> advertImage());
	}

	/** The splash advert the seed names: a plain placeholder, one dark disc on a light ground. */
	private static HospitalServer.Page advertImage() {
		int w = 240, h = 400;
		byte[] raw = new byte[(w + 1) * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int dx = x - w / 2, dy = y - h / 2;
				raw[y * (w + 1) + 1 + x] = (byte) (dx * dx + dy * dy < 80 * 80 ? 0x50 : 0xF0);
			}
		}
		return new HospitalServer.Page(UserCenterEndpoints.Png.gray(w, h, raw), "image/png");
	}

	private HospitalServer.Page areaFile() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < areas.size(); i++) {
			JSONArray area = areas.getJSONArray(i);
			text.append(area.getString(0)).append('|').append(area.getString(1)).append('|')
					.append(area.getString(2)).append('|').append(area.getString(3)).append('\n');
		}
		return new HospitalServer.Page(text.toString());
	}

	/** The top-level menu, or the items under the given menu code (sub-menu items carry "parent"). */
	private Object naviMenu(HospitalServer.Call call) {
		String parent = call.body.getString("menuCode");
		JSONArray items = new JSONArray();
		for (int i = 0; i < naviMenu.size(); i++) {
			JSONObject item = naviMenu.getJSONObject(i);
			if (parent == null ? item.getString("parent") == null : parent.equals(item.getString("parent"))) {
				items.add(item);
			}
		}
		return items;
	}

	/** The config filtered as asked; null when the app's md5 shows it has this list already. */
	private Object sysConfig(HospitalServer.Call call) throws Exception {
		JSONArray params = new JSONArray();
		for (int i = 0; i < sysConfig.size(); i++) {
			JSONObject param = sysConfig.getJSONObject(i);
			if (matches(call, param, "module") && matches(call, param, "type") && matches(call, param, "key")) {
				params.add(param);
			}
		}
		String md5 = md5(JSON.toJSONString(params));
		if (md5.equals(call.body.getString("md5"))) {
			return null;
		}
		JSONObject page = new JSONObject(true);
		page.put("commonParamVos", params);
		page.put("md5Key", md5);
		return page;
	}

	private Object areaConfig(HospitalServer.Call call) {
		if (areaConfig == null || areaConfig.getString("md5").equals(call.body.getString("md5"))) {
			return null;
		}
		return areaConfig;
	}

	private Object globalSearch(HospitalServer.Call call) {
		String key = call.body.getString("keyWords");
		if (key == null || key.trim().isEmpty()) {
			throw new HospitalServer.Fail("4001", "请输入搜索关键字");
		}
		String type = call.body.containsKey("searchType") ? call.body.getString("searchType") : "Entry";
		JSONObject result = new JSONObject(true);
		if ("Entry".equals(type) || "Doc".equals(type)) {
			JSONArray doctors = new JSONArray();
			for (Object o : array(hos, "doctors")) {
				JSONObject doc = (JSONObject) o;
				if (contains(doc, "name", key) || contains(doc, "goodAt", key)) {
					JSONObject row = new JSONObject(true);
					row.put("docId", doc.get("docId"));
					row.put("name", doc.get("name"));
					row.put("titleShown", doc.get("titleShown"));
					row.put("sectName", sectionName(doc.getLong("sectId")));
					doctors.add(row);
				}
			}
			result.put("doctor", page(call, doctors));
		}
		if ("Entry".equals(type) || "Dept".equals(type)) {
			result.put("dept", page(call, named(array(hos, "clinics"), key, "deptId")));
		}
		if ("Entry".equals(type) || "Section".equals(type)) {
			result.put("section", page(call, named(array(hos, "sections"), key, "sectId")));
		}
		return result;
	}

	private String sectionName(Long sectId) {
		for (Object o : array(hos, "sections")) {
			if (((JSONObject) o).getLong("sectId").equals(sectId)) {
				return ((JSONObject) o).getString("name");
			}
		}
		return null;
	}

	/** {idField, name} of the rows whose name contains the key words. */
	private static JSONArray named(JSONArray rows, String key, String idField) {
		JSONArray found = new JSONArray();
		for (Object o : rows) {
			JSONObject row = (JSONObject) o;
			if (contains(row, "name", key)) {
				JSONObject hit = new JSONObject(true);
				hit.put(idField, row.get(idField));
				hit.put("name", row.get("name"));
				found.add(hit);
			}
		}
		return found;
	}

	/** One page (pageNo from 1, pageSize rows) of the rows, with their total. */
	private static JSONObject page(HospitalServer.Call call, JSONArray rows) {
		return HospitalServer.page(rows, call.body.containsKey("pageNo") ? call.body.getIntValue("pageNo") : 1,
				call.body.containsKey("pageSize") ? call.body.getIntValue("pageSize") : 10);
	}

	private static boolean contains(JSONObject row, String field, String key) {
		String value = row.getString(field);
		return value != null && value.contains(key.trim());
	}

	private static boolean matches(HospitalServer.Call call, JSONObject param, String field) {
		String wanted = call.body.getString(field);
		return wanted == null || wanted.equals(param.getString(field));
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
