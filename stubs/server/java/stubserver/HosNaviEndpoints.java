package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.Comparator;
import java.util.List;

import static stubserver.HospitalServer.array;
import static stubserver.HospitalServer.select;

import stubserver.HospitalServer.Call;
import stubserver.HospitalServer.Fail;

/**
 * Stand-in endpoints of HosRequestManager's hospital navigation: each area's page and position, its
 * campus plan with the buildings on it, each building's floors with their plans and the offices on
 * them, and where every office is. Seed: data/hosnavi.json {"areas": [{hosDistId, name, addr, telNo,
 * nature, traffic (HTML), latitude, longitude (bd09ll), location (city), picId, plan}], "buildings":
 * [{buildId, hosDistId, name, areaValue}], "floors": [{floorId, buildId, level, name, plan}],
 * "offices": [{officeId, floorId, name, areaValue}]}; areaValue is a polygon "x1,y1,x2,y2,..." in
 * plan pixels. The plans are image files in data/hosnavi/, served as file:// URLs (the server
 * runs on the same machine as the app here).
 * <pre>
 * hal/rest 60390: 100 an area's page {hosAreaId? (none: the first area)}
 *   101 its campus plan {hosAreaId?} -> {URL, areaInfo: [{hotAreaId: buildId, hosHotAreaName, areaValue}]}
 *   102 a building's floors {buildId} -> [{floorId, floorName, URL, areaInfo: its offices}], lowest first
 *   103 the offices of an area {hosAreaId (0: the first area)} -> [{locationId, locationName,
 *       locationAddr: "building floor", picUrl: the floor's plan, pointValue: the centre "x,y"}]
 * </pre>
 * Unknown areas and buildings are 4004.
 */
public class HosNaviEndpoints {
	private final JSONArray areas, buildings, floors, offices;

	HosNaviEndpoints(HospitalServer server) {
		JSONObject seed = server.seed("hosnavi");
		areas = array(seed, "areas");
		buildings = array(seed, "buildings");
		floors = array(seed, "floors");
		offices = array(seed, "offices");
		String n = "60390";
		server.on("hal/rest", n, "100", call -> page(area(call.body.getLongValue("hosAreaId"))));
		server.on("hal/rest", n, "101", this::campus);
		server.on("hal/rest", n, "102", this::floors);
		server.on("hal/rest", n, "103", this::offices);
	}

	/** The area of the id; 0 (none given) is the first area. */
	private JSONObject area(long hosAreaId) {
		for (Object o : areas) {
			if (hosAreaId == 0 || ((JSONObject) o).getLongValue("hosDistId") == hosAreaId) {
				return (JSONObject) o;
			}
		}
		throw new Fail("4004", "院区不存在");
	}

	private static JSONObject page(JSONObject area) {
		JSONObject page = new JSONObject(true);
		for (String key : new String[] {"hosDistId", "name", "addr", "telNo", "nature", "traffic", "latitude",
				"longitude", "location", "picId"}) {
			page.put(key, area.get(key));
		}
		return page;
	}

	private Object campus(Call call) {
		JSONObject area = area(call.body.getLongValue("hosAreaId"));
		JSONArray builds = new JSONArray();
		for (JSONObject build : select(buildings, "hosDistId", area.getLongValue("hosDistId"))) {
			builds.add(part(build.getLong("buildId"), build));
		}
		JSONObject res = new JSONObject(true);
		res.put("URL", planUrl(area));
		res.put("areaInfo", builds);
		return res;
	}

	private Object floors(Call call) {
		long buildId = call.body.getLongValue("buildId");
		if (select(buildings, "buildId", buildId).isEmpty()) {
			throw new Fail("4004", "楼栋不存在");
		}
		List<JSONObject> list = select(floors, "buildId", buildId);
		list.sort(Comparator.comparingInt(f -> f.getIntValue("level")));
		JSONArray res = new JSONArray();
		for (JSONObject floor : list) {
			JSONArray parts = new JSONArray();
			for (JSONObject office : select(offices, "floorId", floor.getLongValue("floorId"))) {
				parts.add(part(office.getLong("officeId"), office));
			}
			JSONObject item = new JSONObject(true);
			item.put("floorId", floor.get("floorId"));
			item.put("floorName", floor.get("name"));
			item.put("URL", planUrl(floor));
			item.put("areaInfo", parts);
			res.add(item);
		}
		return res;
	}

	private Object offices(Call call) {
		JSONObject area = area(call.body.getLongValue("hosAreaId"));
		JSONArray res = new JSONArray();
		for (JSONObject build : select(buildings, "hosDistId", area.getLongValue("hosDistId"))) {
			for (JSONObject floor : select(floors, "buildId", build.getLongValue("buildId"))) {
				for (JSONObject office : select(offices, "floorId", floor.getLongValue("floorId"))) {
					JSONObject item = new JSONObject(true);
					item.put("locationId", office.get("officeId"));
					item.put("locationName", office.get("name"));
					item.put("locationAddr", build.getString("name") + " " + floor.getString("name"));
					item.put("picUrl", planUrl(floor));
					item.put("pointValue", centre(office.getString("areaValue")));
					res.add(item);
				}
			}
		}
		return res;
	}

	private static JSONObject part(Long id, JSONObject o) {
		JSONObject part = new JSONObject(true);
		part.put("hotAreaId", id);
		part.put("hosHotAreaName", o.getString("name"));
		part.put("areaValue", o.getString("areaValue"));
		return part;
	}

	/** The mean of the polygon's vertices, "x,y" in whole pixels. */
	private static String centre(String areaValue) {
		String[] v = areaValue.split(",");
		double x = 0, y = 0;
		for (int i = 0; i + 1 < v.length; i += 2) {
			x += Double.parseDouble(v[i].trim());
			y += Double.parseDouble(v[i + 1].trim());
		}
		return Math.round(x / (v.length / 2)) + "," + Math.round(y / (v.length / 2));
	}

	private static String planUrl(JSONObject o) {
		File file = new File(System.getProperty("stubserver.data", "stubs/server/data"), "hosnavi/" + o.getString("plan"));
		return "file://" + file.getAbsolutePath();
	}
}
