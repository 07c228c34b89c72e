package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.HospitalServer.Call;
import stubserver.HospitalServer.Fail;

/**
 * Stand-in for the global search (MainRequestManager.getGlobalSearchV2ResultRes, hal/rest 60010/104)
 * over the doctors, clinics (departments) and offices (sections) of {@link HosEndpoints}: the records
 * are the live ones of this server's HosEndpoints, looked up by the ids listed in data/hos.json.
 * <pre>
 *   {keyWords, pageNo (from 1), pageSize, searchType Entry|Doc|Dept|Section} ->
 *   {doctor: {list: [{docId, name, titleShown, sectName, goodAt}], total}, dept: {list: [{deptId, name}], total},
 *    section: {list: [{sectId, name}], total}}; a kind with no match (or not asked for) is null, and
 *   data is null when nothing matches. A doctor matches on name, title, office or good-at text.
 *   Blank keyWords is 4001.
 * </pre>
 */
public class SearchEndpoints {
	private final JSONObject hosSeed;

	SearchEndpoints(HospitalServer server) {
		hosSeed = server.seed("hos");
		server.on("hal/rest", "60010", "104", this::search);
	}

	private Object search(Call call) {
		String key = call.body.getString("keyWords");
		if (key == null || key.trim().isEmpty()) {
			throw new Fail("4001", "请输入搜索关键字");
		}
		key = key.trim();
		String type = call.body.getString("searchType") == null ? "Entry" : call.body.getString("searchType");
		int pageNo = Math.max(1, call.body.getIntValue("pageNo"));
		int pageSize = call.body.getIntValue("pageSize") > 0 ? call.body.getIntValue("pageSize") : 10;
		HosEndpoints hos = HosEndpoints.of(call.server);

		JSONArray docs = new JSONArray(), depts = new JSONArray(), sects = new JSONArray();
		for (Object o : seedList("doctors")) {
			JSONObject doc = hos.doctor(((JSONObject) o).getLongValue("docId"));
			JSONObject sect = doc.get("sectId") == null ? null : hos.section(doc.getLongValue("sectId"));
			String sectName = sect == null ? null : sect.getString("name");
			if (contains(key, doc.getString("name"), doc.getString("titleShown"), sectName, doc.getString("goodAt"))) {
				JSONObject row = new JSONObject(true);
				row.put("docId", doc.getLong("docId"));
				row.put("name", doc.getString("name"));
				row.put("titleShown", doc.getString("titleShown"));
				row.put("sectName", sectName);
				row.put("goodAt", doc.getString("goodAt"));
				docs.add(row);
			}
		}
		for (Object o : seedList("clinics")) {
			JSONObject clinic = hos.clinic(((JSONObject) o).getLongValue("deptId"));
			if (contains(key, clinic.getString("name"))) {
				JSONObject row = new JSONObject(true);
				row.put("deptId", clinic.getLong("deptId"));
				row.put("name", clinic.getString("name"));
				depts.add(row);
			}
		}
		for (Object o : seedList("sections")) {
			JSONObject sect = hos.section(((JSONObject) o).getLongValue("sectId"));
			if (contains(key, sect.getString("name"))) {
				JSONObject row = new JSONObject(true);
				row.put("sectId", sect.getLong("sectId"));
				row.put("name", sect.getString("name"));
				sects.add(row);
			}
		}
		JSONObject res = new JSONObject(true);
		res.put("doctor", "Entry".equals(type) || "Doc".equals(type) ? page(docs, pageNo, pageSize) : null);
		res.put("dept", "Entry".equals(type) || "Dept".equals(type) ? page(depts, pageNo, pageSize) : null);
		res.put("section", "Entry".equals(type) || "Section".equals(type) ? page(sects, pageNo, pageSize) : null);
		return res.get("doctor") == null && res.get("dept") == null && res.get("section") == null ? null : res;
	}

	private JSONArray seedList(String key) {
		return HospitalServer.array(hosSeed, key);
	}

	private static boolean contains(String key, String... texts) {
		for (String text : texts) {
			if (text != null && text.contains(key)) {
				return true;
			}
		}
		return false;
	}

	/** One page of the matches; null when there are none. */
	private static JSONObject page(JSONArray all, int pageNo, int pageSize) {
		return all.isEmpty() ? null : HospitalServer.page(all, pageNo, pageSize);
	}
}
