package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static stubserver.HospitalServer.array;
import static stubserver.HospitalServer.find;

import stubserver.HospitalServer.Call;

/**
 * Stand-in endpoints of IguideRequestManager (the intelligent guide), seeded from data/iguide.json
 * {"bodyParts": [{bodyId, bodyName, parentId (0 for a part of the figure)}], "symptoms": [{sympId,
 * sympName, issId, bodyIds, sex (0 either, 1 male, 2 female), deptIds: the clinics of data/hos.json
 * that treat it}]}.
 * <pre>
 * hal/rest 60510: 100 the figure's parts, 101 a part's sub-parts {bodyPartId} (just the part itself when
 *   it has none), 102 every symptom {sex}, 103 a part's symptoms {bodyPartId, sex} (a part's symptoms
 *   include its sub-parts'), 104 the clinics for a symptom {sympId} -> [{deptId, deptName, hosDistId,
 *   distName}] from the hospital's clinics and areas
 * </pre>
 * Sex 0 asks for every symptom; unknown ids are 4004.
 */
public class IguideEndpoints {
	private final JSONArray bodyParts, symptoms, clinics, areas;

	IguideEndpoints(HospitalServer server) {
		JSONObject seed = server.seed("iguide");
		JSONObject hos = server.seed("hos");
		bodyParts = array(seed, "bodyParts");
		symptoms = array(seed, "symptoms");
		clinics = array(hos, "clinics");
		areas = array(hos, "areas");
		server.on("hal/rest", "60510", "100", call -> parts(0));
		server.on("hal/rest", "60510", "101", call -> {
			JSONObject part = part(call.body.getLongValue("bodyPartId"));
			JSONArray subs = parts(part.getLongValue("bodyId"));
			if (subs.isEmpty()) {
				subs.add(brief(part));
			}
			return subs;
		});
		server.on("hal/rest", "60510", "102", call -> symptoms(call, 0));
		server.on("hal/rest", "60510", "103", call -> symptoms(call, part(call.body.getLongValue("bodyPartId")).getLongValue("bodyId")));
		server.on("hal/rest", "60510", "104", this::departments);
	}

	private JSONArray parts(long parentId) {
		JSONArray res = new JSONArray();
		for (Object o : bodyParts) {
			if (((JSONObject) o).getLongValue("parentId") == parentId) {
				res.add(brief((JSONObject) o));
			}
		}
		return res;
	}

	/** Symptoms for the sex asked, of the part and its sub-parts (0: of every part). */
	private JSONArray symptoms(Call call, long bodyId) {
		int sex = call.body.getIntValue("sex");
		JSONArray res = new JSONArray();
		for (Object o : symptoms) {
			JSONObject symptom = (JSONObject) o;
			int only = symptom.getIntValue("sex");
			if (sex != 0 && only != 0 && only != sex) {
				continue;
			}
			boolean matches = bodyId == 0;
			for (Object id : symptom.getJSONArray("bodyIds")) {
				long partId = ((Number) id).longValue();
				matches |= partId == bodyId || part(partId).getLongValue("parentId") == bodyId;
			}
			if (matches) {
				JSONObject item = new JSONObject(true);
				item.put("sympId", symptom.getLongValue("sympId"));
				item.put("sympName", symptom.getString("sympName"));
				item.put("issId", symptom.getLongValue("issId"));
				res.add(item);
			}
		}
		return res;
	}

	private Object departments(Call call) {
		JSONObject symptom = find(symptoms, "sympId", call.body.getLongValue("sympId"), "症状");
		JSONArray res = new JSONArray();
		for (Object id : symptom.getJSONArray("deptIds")) {
			JSONObject clinic = find(clinics, "deptId", ((Number) id).longValue(), "门诊");
			JSONObject area = find(areas, "hosDistId", clinic.getLongValue("hosDistId"), "院区");
			JSONObject item = new JSONObject(true);
			item.put("deptId", clinic.getLongValue("deptId"));
			item.put("deptName", clinic.getString("name"));
			item.put("hosDistId", clinic.getLongValue("hosDistId"));
			item.put("distName", area.getString("distName"));
			res.add(item);
		}
		return res;
	}

	private JSONObject part(long bodyId) {
		return find(bodyParts, "bodyId", bodyId, "部位");
	}

	private static JSONObject brief(JSONObject part) {
		JSONObject res = new JSONObject(true);
		res.put("bodyId", part.getLongValue("bodyId"));
		res.put("bodyName", part.getString("bodyName"));
		return res;
	}
}
