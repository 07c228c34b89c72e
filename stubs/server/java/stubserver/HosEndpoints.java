package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import stubserver.HospitalServer.Call;
import stubserver.HospitalServer.Fail;

/**
 * Stand-in endpoints of HosRequestManager and HosIntroRequestManager: the hospital, its areas, office
 * categories, offices (sections), clinics (where one registers), doctors, their schedules with the
 * slots that booking takes, and the doctors each account follows. Seed: data/hos.json {"hospital",
 * "clinicDays", "areas": [{hosDistId, distName, hosAreaAddr, hosAreaImgUrl}], "categories":
 * [{cateValue, cateName}], "sections": [{sectId, name, cateValue, sectPicId, sectSummary}], "clinics":
 * [{deptId, name, sectId, hosDistId, addr, waitArea}], "titles", "doctors": [{docId, name, titleCode,
 * titleShown, sectId, headPhoto, goodAt, online?: consults online (olDocFlag, hasDis)}], "schedules":
 * [{schId, deptId, docId|null, dayOffset (days from today), cliType, fee, payDaysBefore?, slots:
 * [{takeIndex, expectStime, expectEtime}]}]}.
 * <pre>
 * hal/rest 60300: 100 areas, 101 categories {hosAreaId?, isRegister? "1": only those with clinics},
 *   102 offices {hosAreaId?, cateValue}, 103 office {sectId}, 104 clinics {hosAreaId?, cateValue},
 *   105 clinic {deptId} -> {deptId, deptName, regCount: its active registrations},
 *   106 dates -> {now: today, count: clinicDays}, 108 titles,
 *   107 a clinic's schedules page {deptId, hosAreaId?, regType 0 booking (from tomorrow) | 1 today,
 *       schDate?, schType? 1 general | 2 expert, titleCode?, pageOff, numPerPage} -> {list: one entry per
 *       doctor (or the general clinic) with schCount = free slots, total}
 * hal/rest 60301: 100 doctor {docId} (focused for a logged-in follower), 101 a doctor's clinics
 *   {docId, hosAreaId?}, 102/103 follow/unfollow {docId} (real login, 3003 otherwise) -> {docId,
 *   focused, focusQuantity}, 104 follow status, 105 followed doctors page {pageOff, numPerPage},
 *   106 share {docId}, 107 an office's doctors page {sectId (0: every doctor), hosAreaId?, pageOff,
 *   numPerPage}, 108 the number of followed doctors -> {num}
 * hal/rest 60310: 100 the hospital, 101 areas
 * </pre>
 * Unknown ids are 4004. RegisterEndpoints books and frees the slots through {@link #schedule} and
 * {@link #slot}.
 */
public class HosEndpoints {
	private static final Map<HospitalServer, HosEndpoints> REGISTERED = new WeakHashMap<HospitalServer, HosEndpoints>();

	private final JSONObject seed;
	private final JSONArray areas, categories, sections, clinics, doctors, schedules;
	/** usId -> followed docIds, in follow order */
	private final Map<String, Set<Long>> follows = new HashMap<String, Set<Long>>();
	/** registrations per schedule (set by RegisterEndpoints), for the counters */
	RegisterEndpoints register;

	HosEndpoints(HospitalServer server) {
		REGISTERED.put(server, this);
		seed = server.seed("hos");
		areas = array("areas");
		categories = array("categories");
		sections = array("sections");
		clinics = array("clinics");
		doctors = array("doctors");
		schedules = array("schedules");
		for (Object o : areas) {
			((JSONObject) o).put("hosAreaName", ((JSONObject) o).getString("distName"));
		}
		String h = "60300", d = "60301", i = "60310";
		server.on("hal/rest", h, "100", call -> areas);
		server.on("hal/rest", h, "101", this::categories);
		server.on("hal/rest", h, "102", this::offices);
		server.on("hal/rest", h, "103", call -> officeDetail(find(sections, "sectId", call.body.getLongValue("sectId"))));
		server.on("hal/rest", h, "104", this::clinicList);
		server.on("hal/rest", h, "105", this::clinicDetail);
		server.on("hal/rest", h, "106", call -> {
			JSONObject res = new JSONObject(true);
			res.put("now", day(0, "yyyy-MM-dd"));
			res.put("count", seed.getIntValue("clinicDays"));
			return res;
		});
		server.on("hal/rest", h, "107", this::generalSchedules);
		server.on("hal/rest", h, "108", call -> array("titles"));
		server.on("hal/rest", d, "100", this::doctorDetail);
		server.on("hal/rest", d, "101", this::doctorClinics);
		server.on("hal/rest", d, "102", call -> follow(call, true));
		server.on("hal/rest", d, "103", call -> follow(call, false));
		server.on("hal/rest", d, "104", call -> followState(call, doctor(call)));
		server.on("hal/rest", d, "105", this::followList);
		server.on("hal/rest", d, "106", call -> {
			JSONObject doc = doctor(call);
			JSONObject res = new JSONObject(true);
			res.put("title", doc.getString("name") + " " + doc.getString("titleShown"));
			res.put("content", "擅长：" + doc.getString("goodAt"));
			res.put("url", "http://127.0.0.1:18090/hal/web/doctor.html?docId=" + doc.getLongValue("docId"));
			res.put("headPhoto", doc.getString("headPhoto"));
			return res;
		});
		server.on("hal/rest", d, "107", this::officeDoctors);
		server.on("hal/rest", d, "108", call -> {
			JSONObject res = new JSONObject(true);
			res.put("num", followsOf(call.user().getString("usId")).size());
			return res;
		});
		server.on("hal/rest", i, "100", call -> seed.getJSONObject("hospital"));
		server.on("hal/rest", i, "101", call -> areas);
	}

	/** The endpoints registered on a server (tests and RegisterEndpoints reach the state through it). */
	public static HosEndpoints of(HospitalServer server) {
		return REGISTERED.get(server);
	}

	/** The doctors an account follows. */
	public Set<Long> followsOf(String usId) {
		Set<Long> set = follows.get(usId);
		if (set == null) {
			set = new LinkedHashSet<Long>();
			follows.put(usId, set);
		}
		return set;
	}

	/** A schedule (live record), 4004 when unknown. */
	public JSONObject schedule(long schId) {
		return find(schedules, "schId", schId);
	}

	/** A schedule's slot by signalId ("schId-takeIndex"), 4004 when unknown. */
	public JSONObject slot(JSONObject schedule, String signalId) {
		for (Object o : schedule.getJSONArray("slots")) {
			if (signalId(schedule, (JSONObject) o).equals(signalId)) {
				return (JSONObject) o;
			}
		}
		throw new Fail("4004", "号源不存在");
	}

	static String signalId(JSONObject schedule, JSONObject slot) {
		return schedule.getLongValue("schId") + "-" + slot.getString("takeIndex");
	}

	public JSONObject clinic(long deptId) {
		return find(clinics, "deptId", deptId);
	}

	public JSONObject doctor(long docId) {
		return find(doctors, "docId", docId);
	}

	public JSONObject section(long sectId) {
		return find(sections, "sectId", sectId);
	}

	public JSONObject area(long hosDistId) {
		return find(areas, "hosDistId", hosDistId);
	}

	/** The schedule's date: yyyyMMdd or yyyy-MM-dd as the pattern asks. */
	static String date(JSONObject schedule, String pattern) {
		return day(schedule.getIntValue("dayOffset"), pattern);
	}

	static String day(int offset, String pattern) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	static int freeSlots(JSONObject schedule) {
		int free = 0;
		for (Object o : schedule.getJSONArray("slots")) {
			if (!((JSONObject) o).getBooleanValue("taken")) {
				free++;
			}
		}
		return free;
	}

	/**
	 * Schedules of the type asked (regType 0: from tomorrow on, 1: today), optionally of one day
	 * (yyyy-MM-dd), one clinic and one area.
	 */
	List<JSONObject> schedules(int regType, String date, Long deptId, Long hosAreaId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object o : schedules) {
			JSONObject s = (JSONObject) o;
			int offset = s.getIntValue("dayOffset");
			if ((regType == 1 ? offset != 0 : offset < 1 || offset > seed.getIntValue("clinicDays"))
					|| date != null && !date.equals(date(s, "yyyy-MM-dd"))
					|| deptId != null && deptId.longValue() != s.getLongValue("deptId")
					|| hosAreaId != null && hosAreaId.longValue() != clinic(s.getLongValue("deptId")).getLongValue("hosDistId")) {
				continue;
			}
			list.add(s);
		}
		return list;
	}

	private JSONArray array(String key) {
		return seed.containsKey(key) ? seed.getJSONArray(key) : new JSONArray();
	}

	private static JSONObject find(JSONArray list, String key, long id) {
		for (Object o : list) {
			if (((JSONObject) o).getLongValue(key) == id) {
				return (JSONObject) o;
			}
		}
		throw new Fail("4004", "记录不存在");
	}

	private static Long optLong(Call call, String key) {
		return call.body.get(key) == null ? null : call.body.getLong(key);
	}

	private boolean inArea(JSONObject clinic, Long hosAreaId) {
		return hosAreaId == null || clinic.getLongValue("hosDistId") == hosAreaId.longValue();
	}

	private Object categories(Call call) {
		Long hosAreaId = optLong(call, "hosAreaId");
		JSONArray list = new JSONArray();
		for (Object c : categories) {
			String cate = ((JSONObject) c).getString("cateValue");
			boolean has = false;
			for (Object o : clinics) {
				JSONObject clinic = (JSONObject) o;
				has |= inArea(clinic, hosAreaId) && cate.equals(section(clinic.getLongValue("sectId")).getString("cateValue"));
			}
			if (has || !"1".equals(call.body.getString("isRegister")) && hosAreaId == null) {
				list.add(c);
			}
		}
		return list;
	}

	private Object offices(Call call) {
		Long hosAreaId = optLong(call, "hosAreaId");
		String cate = call.body.getString("cateValue");
		JSONArray list = new JSONArray();
		for (Object o : sections) {
			JSONObject s = (JSONObject) o;
			boolean inArea = hosAreaId == null;
			for (Object c : clinics) {
				inArea |= ((JSONObject) c).getLongValue("sectId") == s.getLongValue("sectId") && inArea((JSONObject) c, hosAreaId);
			}
			if (inArea && (cate == null || cate.equals(s.getString("cateValue")))) {
				JSONObject item = new JSONObject(true);
				item.put("sectId", s.getLongValue("sectId"));
				item.put("name", s.getString("name"));
				item.put("hosName", seed.getJSONObject("hospital").getString("name"));
				list.add(item);
			}
		}
		return list;
	}

	private Object officeDetail(JSONObject s) {
		JSONObject res = new JSONObject(true);
		res.put("sectId", s.getLongValue("sectId"));
		res.put("sectName", s.getString("name"));
		res.put("sectPicId", s.getString("sectPicId"));
		res.put("sectSummary", s.getString("sectSummary"));
		return res;
	}

	private Object clinicList(Call call) {
		Long hosAreaId = optLong(call, "hosAreaId");
		String cate = call.body.getString("cateValue");
		JSONArray list = new JSONArray();
		for (Object o : clinics) {
			JSONObject c = (JSONObject) o;
			if (inArea(c, hosAreaId) && (cate == null || cate.equals(section(c.getLongValue("sectId")).getString("cateValue")))) {
				JSONObject item = new JSONObject(true);
				item.put("deptId", c.getLongValue("deptId"));
				item.put("name", c.getString("name"));
				list.add(item);
			}
		}
		return list;
	}

	private Object clinicDetail(Call call) {
		JSONObject c = clinic(call.body.getLongValue("deptId"));
		JSONObject res = new JSONObject(true);
		res.put("deptId", c.getLongValue("deptId"));
		res.put("deptName", c.getString("name"));
		res.put("regCount", register == null ? 0 : register.activeCount(null, c.getLongValue("deptId")));
		return res;
	}

	private Object generalSchedules(Call call) {
		long deptId = call.body.getLongValue("deptId");
		clinic(deptId);
		Integer schType = call.body.getInteger("schType");
		String titleCode = call.body.getString("titleCode");
		Map<String, JSONObject> entries = new java.util.LinkedHashMap<String, JSONObject>();
		for (JSONObject s : schedules(call.body.getIntValue("regType"), call.body.getString("schDate"), deptId,
				optLong(call, "hosAreaId"))) {
			Long docId = s.getLong("docId");
			JSONObject doc = docId == null ? null : doctor(docId);
			if (schType != null && schType.intValue() != (docId == null ? 1 : 2)
					|| titleCode != null && (doc == null || !titleCode.equals(doc.getString("titleCode")))) {
				continue;
			}
			String key = String.valueOf(docId);
			JSONObject entry = entries.get(key);
			if (entry == null) {
				JSONObject clinic = clinic(deptId);
				JSONObject sect = section(clinic.getLongValue("sectId"));
				entry = new JSONObject(true);
				entry.put("docId", docId);
				entry.put("deptId", deptId);
				entry.put("name", clinic.getString("name"));
				entry.put("sectId", sect.getLongValue("sectId"));
				entry.put("sectName", sect.getString("name"));
				if (doc != null) {
					entry.put("docName", doc.getString("name"));
					entry.put("titleShown", doc.getString("titleShown"));
					entry.put("headPhoto", doc.getString("headPhoto"));
					entry.put("goodAt", doc.getString("goodAt"));
					entry.put("docSectName", section(doc.getLongValue("sectId")).getString("name"));
				}
				entry.put("schCount", 0);
				entries.put(key, entry);
			}
			entry.put("schCount", entry.getIntValue("schCount") + freeSlots(s));
		}
		return page(new ArrayList<Object>(entries.values()), call);
	}

	/** {list: the asked page (pageOff from 1), total}. */
	static JSONObject page(List<?> all, Call call) {
		return HospitalServer.page(all, call.body.getIntValue("pageOff"), Math.max(1, call.body.getIntValue("numPerPage")));
	}

	private JSONObject doctor(Call call) {
		return doctor(call.body.getLongValue("docId"));
	}

	/** The logged-in user's usId, or null for an anonymous session. */
	private static String usIdOrNull(Call call) {
		try {
			return call.user().getString("usId");
		} catch (Fail f) {
			if ("3003".equals(f.kind)) {
				return null;
			}
			throw f;
		}
	}

	private int followers(long docId) {
		int n = 0;
		for (Set<Long> set : follows.values()) {
			n += set.contains(docId) ? 1 : 0;
		}
		return n;
	}

	private Object doctorDetail(Call call) {
		JSONObject doc = doctor(call);
		long docId = doc.getLongValue("docId");
		String usId = usIdOrNull(call);
		JSONObject res = new JSONObject(true);
		res.put("docId", docId);
		res.put("name", doc.getString("name"));
		res.put("photo", doc.getString("headPhoto"));
		res.put("headPhoto", doc.getString("headPhoto"));
		res.put("titleShown", doc.getString("titleShown"));
		res.put("sectId", doc.getLongValue("sectId"));
		res.put("sectName", section(doc.getLongValue("sectId")).getString("name"));
		res.put("clinicName", section(doc.getLongValue("sectId")).getString("name"));
		res.put("goodAt", doc.getString("goodAt"));
		res.put("focusQuantity", followers(docId));
		res.put("regQuantity", register == null ? 0 : register.activeCount(docId, null));
		res.put("replyQuantity", 0);
		res.put("focused", usId != null && followsOf(usId).contains(docId));
		res.put("hasDis", doc.getBooleanValue("online"));
		res.put("olDocFlag", doc.getBooleanValue("online") ? "Y" : "N");
		return res;
	}

	private Object doctorClinics(Call call) {
		long docId = doctor(call).getLongValue("docId");
		Long hosAreaId = optLong(call, "hosAreaId");
		JSONArray list = new JSONArray();
		Set<Long> seen = new LinkedHashSet<Long>();
		for (Object o : schedules) {
			JSONObject s = (JSONObject) o;
			JSONObject clinic = clinic(s.getLongValue("deptId"));
			if (s.getLongValue("docId") == docId && inArea(clinic, hosAreaId) && seen.add(clinic.getLongValue("deptId"))) {
				JSONObject item = new JSONObject(true);
				item.put("deptId", clinic.getLongValue("deptId"));
				item.put("name", clinic.getString("name"));
				list.add(item);
			}
		}
		return list;
	}

	private Object follow(Call call, boolean follow) {
		String usId = call.user().getString("usId");
		JSONObject doc = doctor(call);
		if (follow) {
			followsOf(usId).add(doc.getLongValue("docId"));
		} else {
			followsOf(usId).remove(doc.getLongValue("docId"));
		}
		return followState(call, doc);
	}

	private Object followState(Call call, JSONObject doc) {
		String usId = call.user().getString("usId");
		JSONObject res = new JSONObject(true);
		res.put("docId", doc.getLongValue("docId"));
		res.put("focused", followsOf(usId).contains(doc.getLongValue("docId")));
		res.put("focusQuantity", followers(doc.getLongValue("docId")));
		return res;
	}

	private Object followList(Call call) {
		List<Object> list = new ArrayList<Object>();
		for (Long docId : followsOf(call.user().getString("usId"))) {
			JSONObject doc = doctor(docId);
			JSONObject item = new JSONObject(true);
			item.put("docId", docId);
			item.put("docName", doc.getString("name"));
			item.put("titleShown", doc.getString("titleShown"));
			item.put("headPhoto", doc.getString("headPhoto"));
			item.put("sectId", doc.getLongValue("sectId"));
			item.put("sectName", section(doc.getLongValue("sectId")).getString("name"));
			item.put("goodAt", doc.getString("goodAt"));
			list.add(item);
		}
		return page(list, call);
	}

	private Object officeDoctors(Call call) {
		long sectId = call.body.getLongValue("sectId") == 0 ? 0 : section(call.body.getLongValue("sectId")).getLongValue("sectId");
		List<Object> list = new ArrayList<Object>();
		for (Object o : doctors) {
			JSONObject doc = (JSONObject) o;
			if (sectId == 0 || doc.getLongValue("sectId") == sectId) {
				JSONObject item = new JSONObject(true);
				item.put("docId", doc.getLongValue("docId"));
				item.put("name", doc.getString("name"));
				item.put("headPhoto", doc.getString("headPhoto"));
				item.put("titleShown", doc.getString("titleShown"));
				item.put("sectId", doc.getLongValue("sectId"));
				item.put("sectName", section(doc.getLongValue("sectId")).getString("name"));
				item.put("goodAt", doc.getString("goodAt"));
				list.add(item);
			}
		}
		return page(list, call);
	}
}
